/*
 * Stateless flatMap function for StorageFragment that casts each emission to List and returns an
 * Observable emitting its elements in order; non-List input throws ClassCastException.
 */
package jp.co.alvador.octettruss.android.list;

import java.util.List;

final class ToObservableMapper implements rx.functions.Func1 {

    private static final ToObservableMapper INSTANCE = new ToObservableMapper();

    private ToObservableMapper() {
        // singleton
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return rx.Observable.from((List) o);
    }
}
