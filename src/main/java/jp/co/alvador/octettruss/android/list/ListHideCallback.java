package jp.co.alvador.octettruss.android.list;

/**
 * Completion callback that asks the held BatteryFragment to refresh its list.
 */
final class ListHideCallback implements OnDoneListener {
  private final BatteryFragment fragment;

  private ListHideCallback(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static OnDoneListener create(BatteryFragment fragment) {
    return new ListHideCallback(fragment);
  }

  @Override
  public void onDone() {
    fragment.refreshList();
  }
}
