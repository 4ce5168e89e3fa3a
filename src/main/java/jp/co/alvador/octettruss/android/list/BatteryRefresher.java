package jp.co.alvador.octettruss.android.list;

/**
 * Completion callback that asks the held StorageFragment to show its list.
 */
final class BatteryRefresher implements OnDoneListener {

    private final StorageFragment fragment;

    private BatteryRefresher(final StorageFragment fragment) {
        this.fragment = fragment;
    }

    public static OnDoneListener of(final StorageFragment fragment) {
        return new BatteryRefresher(fragment);
    }

    @Override
    public void onDone() {
        this.fragment.refreshList();
    }
}
