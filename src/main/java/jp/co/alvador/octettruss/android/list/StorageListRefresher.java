package jp.co.alvador.octettruss.android.list;

/**
 * Completion callback that asks the held StorageFragment to show its list.
 */
final class StorageListRefresher implements OnDoneListener {

    private final StorageFragment fragment;

    private StorageListRefresher(final StorageFragment fragment) {
        this.fragment = fragment;
    }

    public static OnDoneListener of(final StorageFragment fragment) {
        return new StorageListRefresher(fragment);
    }

    @Override
    public void onDone() {
        this.fragment.refreshList();
    }
}
