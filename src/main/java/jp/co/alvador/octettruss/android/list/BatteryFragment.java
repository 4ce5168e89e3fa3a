package jp.co.alvador.octettruss.android.list;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.BatteryRecord;
import jp.co.alvador.octettruss.android.b.TimeSpan;
import jp.co.alvador.octettruss.android.common.BatteryUtils;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.common.layout.PercentText;
import jp.co.alvador.octettruss.android.common.layout.PieChart;
import jp.co.alvador.octettruss.android.list.adapter.CpuListItem;
import jp.co.alvador.octettruss.android.list.adapter.CpuUsageAdapter;
import jp.co.alvador.octettruss.android.receiver.StateListener;
import jp.co.alvador.octettruss.android.service.BatteryDataService;
import jp.co.alvador.octettruss.android.service.LocalBinder;
import jp.co.alvador.octettruss.android.ui.SettingsActivity;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * バッテリー情報を表示するフラグメント: the battery level on a ring gauge, the time left, the
 * charging state, and each app's share of the CPU time of the last 24 hours.
 */
public class BatteryFragment extends AnimatedFragment implements ServiceConnection {

    PieChart pieChart;

    PercentText percentText;

    TextView hoursText;

    TextView minutesText;

    TextView chargingText;

    private ListView listView;

    View loadingView;

    View infoOverlay;

    View infoOverlayContent;

    private CpuUsageAdapter adapter;

    /**
     * 購読を管理
     */
    private CompositeSubscription subscriptions;

    Handler handler;

    /**
     * Reports power connected and disconnected to updateChargingState.
     */
    private BroadcastReceiver powerReceiver;

    /**
     * Battery level as a fraction, read when the view is created.
     */
    private float batteryLevel;

    /**
     * データ取得サービス
     */
    private BatteryDataService batteryService;

    public BatteryFragment() {

    }

    public static BatteryFragment newInstance() {
        return new BatteryFragment();
    }

    /**
     * Subscribes to the time left and to the CPU use of the last 24 hours. Runs only after
     * onServiceConnected has set batteryService; each subscription is added to subscriptions, on
     * which onDestroy calls unsubscribe.
     */
    private void subscribeData() {
        subscribeAppList();

        final Subscription remainingSubscription = this.batteryService
                .loadRecent(this.batteryLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RemainingTimeConsumer.create(this));
        this.subscriptions.add(remainingSubscription);

        final Date max = new Date();
        final Date min = DateUtils.addHours(max, -24);
        // loadRange gives one sorted list; its records are emitted one by one. The one query
        // serves both the total and the rows. The total is subscribed first, so it reaches the
        // adapter before the rows it divides.
        final Observable records = this.batteryService
                .loadRange(min, max)
                .flatMap(ListToObservableMapper.getInstance())
                .subscribeOn(Schedulers.io())
                .cache();

        final Subscription totalSubscription = records
                .reduce(0L, UsageCombiner.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TotalCpuTimeConsumer.create(this.adapter));
        this.subscriptions.add(totalSubscription);

        final Subscription appSubscription = records
                .map(UsageMapper.getInstance())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppListConsumer.create(this));
        this.subscriptions.add(appSubscription);
    }

    /**
     * Reloads which packages are running, for the stop buttons. Reads batteryService, so it must
     * only run after onServiceConnected; PageChangeListener also calls it when the page changes.
     */
    public void subscribeAppList() {
        final Subscription runningSubscription = this.batteryService
                .observeRunningPackages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AppSetConsumer.create(this.adapter));
        this.subscriptions.add(runningSubscription);
    }

    /**
     * リスト表示
     */
    final void refreshList() {
        showView(this.listView);
    }

    /**
     * 各アプリを向けのアイテムを返す
     *
     * @param app 対象アプリ
     * @return 対象のアイテム
     */
    static CpuListItem toAppItem(BatteryRecord app) {
        // 1: アプリ
        return new CpuListItem(1, app);
    }

    static Long addTotal(Long total, BatteryRecord record) {
        return total + record.cpuTime;
    }

    /**
     * リストの更新
     */
    static void showAppList(BatteryFragment fragment, List list) {
        // The loading view is faded out only while it is still visible.
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.fadeOut(fragment.loadingView, BatteryListRefresher.create(fragment));
        }

        // The rows come sorted largest first, so the first one is the gauge maximum. It is set
        // before addItems so that the redraw triggered there uses it.
        if (!list.isEmpty()) {
            fragment.adapter.setMaxCpuTime(((CpuListItem) list.get(0)).app.cpuTime);
        }

        fragment.adapter.addItems(list);
    }

    /**
     * The level is a fraction, shown on the ring and as a percentage: 0.42 shows as 42.
     */
    static void updateLevel(BatteryFragment fragment, float value) {
        fragment.pieChart.setValue(value);
        fragment.pieChart.animateProgress();

        fragment.percentText.setValue(value * 100);
        fragment.percentText.animateValue();
    }

    /**
     * A span that is not positive has no estimate, and shows dashes.
     */
    static void updateRemainingTime(BatteryFragment fragment, TimeSpan timeSpan) {
        fragment.hoursText.setText(timeSpan.positive ? String.valueOf(timeSpan.hours) : "--");
        fragment.minutesText.setText(timeSpan.positive ? String.format("%02d", timeSpan.minutes) : "--");
    }

    static void updateChargingState(BatteryFragment fragment, boolean charging) {
        fragment.chargingText.setText(charging ? R.string.battery_charging : R.string.battery_not_charging);
    }

    static void killBackgroundApp(BatteryFragment fragment, String packageName) {
        // Asks the system to end the package's background processes, then records the kill as a
        // click event.
        final ActivityManager manager = (ActivityManager) fragment.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(packageName);
        fragment.trackEvent(R.string.ga_category_home_battery, R.string.ga_action_click, R.string.ga_label_task_kill);
    }

    /**
     * Row type 0 is the header label and opens the help overlay; type 1 opens the system
     * app-details screen for that row's package. Any other type is ignored.
     */
    static void onListItemClick(BatteryFragment fragment, AdapterView parent, View view, int position, long id) {
        switch (fragment.adapter.getItemViewType(position)) {
            case 1:
                // アプリ
                final CpuListItem item = (CpuListItem) fragment.adapter.getItem(position);
                final Intent intent = new Intent();

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + item.app.packageName));
                fragment.startActivity(intent);
                fragment.trackEvent(R.string.ga_category_home_battery, R.string.ga_action_click, R.string.ga_label_app);
                break;
            case 0:
                // ラベル
                fragment.showView(fragment.infoOverlay);
                fragment.trackEvent(R.string.ga_category_home_battery, R.string.ga_action_click, R.string.ga_label_help);
                break;
        }
    }

    /**
     * info を非表示に。
     */
    static void hideInfoOverlay(BatteryFragment fragment, View view) {
        fragment.fadeOut(fragment.infoOverlay, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
        final View contentView = inflater.inflate(R.layout.fragment_battery, container, false);

        final View root = contentView.findViewById(R.id.content_host);
        pieChart = (PieChart) contentView.findViewById(R.id.pie_chart);
        percentText = (PercentText) contentView.findViewById(R.id.percent_text);
        hoursText = (TextView) contentView.findViewById(R.id.text_remaining_hours);
        minutesText = (TextView) contentView.findViewById(R.id.text_remaining_minutes);
        chargingText = (TextView) contentView.findViewById(R.id.text_charging_state);

        // リスト表示領域
        this.listView = (ListView) contentView.findViewById(R.id.listview);

        loadingView = contentView.findViewById(R.id.loading);

        // info
        infoOverlay = contentView.findViewById(R.id.info_overlay);
        infoOverlayContent = contentView.findViewById(R.id.info_overlay_content);

        fadeIn(root);

        final Context appContext = getActivity().getApplicationContext();

        // The sticky battery broadcast gives the level and the charging state now (2 = charging,
        // 5 = full, as BatteryCollectService reads it); the receiver follows later changes.
        final Intent batteryStatus = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        batteryLevel = BatteryUtils.getBatteryLevelFromIntent(batteryStatus);
        final int status = (batteryStatus == null) ? -1 : batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        updateChargingState(this, status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
        handler.post(GageUpdateRunnable.create(this, batteryLevel));

        final IntentFilter powerFilter = new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        powerReceiver = new PowerStateReceiver(ChargingStateListener.create(this));
        appContext.registerReceiver(powerReceiver, powerFilter);

        // Bound on the application context, and onDestroy unbinds on that same context. Loading
        // starts in onServiceConnected, not here.
        appContext.bindService(new Intent(appContext, BatteryDataService.class), this, Context.BIND_AUTO_CREATE);

        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter exists before onViewCreated sets it on listView, and it holds the header row
        // from the start. Row kill requests go to killBackgroundApp.
        this.adapter = new CpuUsageAdapter(activity);
        this.adapter.setListener(KillListener.create(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.top, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // リスト表示
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(ListItemClickListener.create(this));

        this.infoOverlayContent.setOnClickListener(BatteryOverlayClickListener.create(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView binds the service, so it already exists when
        // onServiceConnected subscribes.
        this.subscriptions = new CompositeSubscription();
        this.handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Must unregister and unbind on the same application context that onCreateView used.
        final Context appContext = getActivity().getApplicationContext();
        appContext.unregisterReceiver(this.powerReceiver);
        appContext.unbindService(this);
        this.subscriptions.unsubscribe();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items not matched below leave label at -1, which trackEvent sends without a label.
        int label = -1;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                label = R.string.ga_label_back;
                break;
            case R.id.action_settings:
                startActivity(SettingsActivity.createIntent(getActivity()));
                label = R.string.ga_label_settings;
                break;
            default:
                break;
        }

        trackEvent(R.string.ga_category_home_battery, R.string.ga_action_click, label);

        return super.onOptionsItemSelected(item);
    }

    // DATA

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        // The binder must be a LocalBinder; any other binder type fails this cast.
        this.batteryService = ((LocalBinder) service).getService();
        subscribeData();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the reference is cleared here; the subscriptions stay until onDestroy.
        this.batteryService = null;
    }

    /**
     * Passes true to the listener when power is connected and false when it is disconnected.
     */
    static final class PowerStateReceiver extends BroadcastReceiver {
        private final StateListener listener;

        PowerStateReceiver(StateListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onStateChanged(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
        }
    }
}
