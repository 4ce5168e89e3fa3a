/*
 * Rx filter that keeps an AppInfo only when StorageDataService.isNotExcluded accepts it against
 * the list given to of; each call to of makes a new instance holding that list.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.List;

import jp.co.alvador.octettruss.android.b.AppInfo;

final class NotExcludedAppFilter implements rx.functions.Func1 {

    private final List list;

    private NotExcludedAppFilter(List list) {
        this.list = list;
    }

    public static rx.functions.Func1 of(List list) {
        return new NotExcludedAppFilter(list);
    }

    @Override
    public Object call(Object object) {
        return StorageDataService.isNotExcluded(list, (AppInfo) object);
    }
}
