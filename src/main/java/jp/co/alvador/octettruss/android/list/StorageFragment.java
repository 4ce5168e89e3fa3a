/*
 * Shows overall storage use and per-app storage sizes. onCreateView finds the views and binds
 * StorageDataService; onServiceConnected then runs subscribeData, whose two background loads reach
 * ListUpdater and UsageUpdater on the main thread, while updateAppList and updateStorageInfo fill
 * the adapter and the chart, percent text, size text and gauge. Android's lifecycle order is
 * relied on: onAttach builds the adapter, onCreate the subscription container, onCreateView the
 * views and binding, and onViewCreated the listeners, while onDestroy unbinds and unsubscribes.
 * App row clicks open the system app details screen, header clicks show an info overlay, and
 * clicks are reported with trackEvent.
 */
package jp.co.alvador.octettruss.android.list;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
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

import java.util.List;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.FormatUtils;
import jp.co.alvador.octettruss.android.common.layout.BarGage;
import jp.co.alvador.octettruss.android.common.layout.PercentText;
import jp.co.alvador.octettruss.android.common.layout.PieChart;
import jp.co.alvador.octettruss.android.list.adapter.StorageItem;
import jp.co.alvador.octettruss.android.list.adapter.StorageUsageAdapter;
import jp.co.alvador.octettruss.android.b.AppStorageItem;
import jp.co.alvador.octettruss.android.b.StringPair;
import jp.co.alvador.octettruss.android.b.UsageSummary;
import jp.co.alvador.octettruss.android.service.StorageBinder;
import jp.co.alvador.octettruss.android.service.StorageDataService;
import jp.co.alvador.octettruss.android.ui.SettingsActivity;

/**
 * ストレージ情報を表示するフラグメント
 */
public class StorageFragment extends AnimatedFragment implements ServiceConnection, View.OnClickListener {

    PieChart pieChart;

    PercentText percentText;

    View totalAppSizeContainer;

    TextView appSizeNumber;

    TextView appSizeUnit;

    BarGage remainGage;

    private ListView listView;

    /**
     * Visible while data loads; updateAppList fades it out when a list arrives and the view is
     * still VISIBLE.
     */
    View loadingView;

    /**
     * Shown when the header row is clicked, and faded out again when infoOverlayContent is
     * clicked.
     */
    View infoOverlay;

    View infoOverlayContent;

    /**
     * Built in onAttach from the activity, which runs before onCreateView and onViewCreated use
     * it.
     */
    private StorageUsageAdapter adapter;

    /**
     * 購読を管理
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    Handler handler;

    /**
     * データ取得サービス
     */
    private StorageDataService storageService;

    /**
     * The system recreates fragments through a public no-argument constructor; newInstance calls
     * it.
     */
    public StorageFragment() {

    }

    public static StorageFragment newInstance() {
        return new StorageFragment();
    }

    /**
     * 全体のデータを利用したデータ購読
     */
    private void subscribeData() {

        // Runs only after onServiceConnected has set storageService. Each subscription is added to
        // subscriptions, on which onDestroy calls unsubscribe().
        final rx.Subscription appConsumeSubscription = this.storageService
                .loadExcludingSystem()
                .flatMap(ToObservableMapper.getInstance())
                .map(DetailMapper.getInstance())
                .toList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ListUpdater.of(this));

        // flatMap with ToObservableMapper splits every emitted List into its elements, and
        // DetailMapper maps each one. toList then gathers them into one List, emitted only after
        // loadExcludingSystem completes. Registering the subscription here lets onDestroy stop a
        // load still running.
        this.subscriptions.add(appConsumeSubscription);

        // A second, independent load of the overall usage summary runs on the io scheduler and is
        // delivered to UsageUpdater on the main thread.
        final rx.Subscription storageInfoSubscription = this.storageService
                .loadStorage()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(UsageUpdater.of(this));

        this.subscriptions.add(storageInfoSubscription);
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
    static StorageItem toAppItem(AppStorageItem app) {
        // 1: アプリ
        return new StorageItem(1, app);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        final View contentView = inflater.inflate(R.layout.fragment_storage, container, false);

        final View root = contentView.findViewById(R.id.content_host);
        pieChart = (PieChart) contentView.findViewById(R.id.pie_chart);
        percentText = (PercentText) contentView.findViewById(R.id.percent_text);
        totalAppSizeContainer = contentView.findViewById(R.id.container_total_app_size);
        appSizeNumber = (TextView) contentView.findViewById(R.id.text_app_size_number);
        appSizeUnit = (TextView) contentView.findViewById(R.id.text_app_size_unit);

        remainGage = (BarGage) contentView.findViewById(R.id.remain_gage);

        // リスト表示領域
        this.listView = (ListView) contentView.findViewById(R.id.listview);

        loadingView = contentView.findViewById(R.id.loading);

        // info
        infoOverlay = contentView.findViewById(R.id.info_overlay);
        infoOverlayContent = contentView.findViewById(R.id.info_overlay_content);

        fadeIn(root);

        // Binding on the application context keeps the connection apart from the activity, and
        // onDestroy must unbind on this same context. BIND_AUTO_CREATE starts the service if it is
        // not running, and data arrives later in onServiceConnected.
        final Context appContext = getActivity().getApplicationContext();
        appContext.bindService(new Intent(appContext, StorageDataService.class), this, Context.BIND_AUTO_CREATE);

        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.adapter = new StorageUsageAdapter(activity);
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
        // Both header clicks and app clicks come back through onAppItemClick.
        this.listView.setOnItemClickListener(AppItemClickListener.create(this));

        this.infoOverlayContent.setOnClickListener(StorageOverlayClickListener.create(this));

        // Both views only report an analytics event in onClick.
        this.pieChart.setOnClickListener(this);
        this.totalAppSizeContainer.setOnClickListener(this);
    }

    /**
     * アプリアイテムクリック時のリスナ
     */
    void onAppItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // Type 1 rows are apps built by toAppItem, and type 0 is the header at position 0; other
        // types do nothing.
        final int itemViewType = this.adapter.getItemViewType(position);


        switch (itemViewType) {
            case 1:
                // アプリ
                final StorageItem item = (StorageItem) this.adapter.getItem(position);
                final Intent intent = new Intent();

                // setFlags replaces any flags already on the intent rather than adding to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                // ACTION_APPLICATION_DETAILS_SETTINGS expects a package: URI naming the app whose
                // details page opens.
                Uri uri = Uri.parse("package:" + item.app.packageName);
                intent.setData(uri);
                startActivity(intent);
                trackEvent(R.string.ga_category_home_storage, R.string.ga_action_click, R.string.ga_label_app);
                break;
            case 0:
                // ラベル
                this.showView(this.infoOverlay);
                trackEvent(R.string.ga_category_home_storage, R.string.ga_action_click, R.string.ga_label_help);
                break;
        }

    }

    /**
     * リストの更新
     */
    void updateAppList(List list) {
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            this.fadeOut(this.loadingView, StorageListRefresher.of(this));
        }

        // Entries must be StorageItem. The first item's size becomes the full-bar mark for every
        // row, so a first item of 200 MB makes a 50 MB app a quarter-length bar. An empty list
        // leaves totalSize unchanged, which is 0 before any data.
        if (!list.isEmpty()) {
            this.adapter.setTotalSize(((StorageItem) list.get(0)).app.getTotalSize());
        }

        // Appends after the existing entries, header included; nothing is cleared, so every
        // delivered list adds rows.
        this.adapter.addItems(list);
    }

    /**
     * ストレージ情報の更新
     */
    void updateStorageInfo(UsageSummary usageSummary) {
        // One ratio drives the pie, the percent text and the gauge; percentText gets it scaled by
        // 100, so 0.42 shows as 42.
        final float usageRatio = usageSummary.getUsageRatio();

        this.pieChart.setValue(usageRatio);
        this.pieChart.animateProgress();

        this.percentText.setValue(usageRatio * 100);
        this.percentText.animateValue();
        // usedSize is split into a number string and a unit string, shown in separate views.
        final StringPair sizePair = FormatUtils.toSizeValue(usageSummary.usedSize);
        this.appSizeNumber.setText(sizePair.first);
        this.appSizeUnit.setText(sizePair.second);

        this.remainGage.setValue(usageRatio);
        this.remainGage.animateToCurrentValue();
    }

    /**
     * info を非表示に。
     */
    void hideInfoOverlay(final View v) {
        fadeOut(this.infoOverlay, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView binds the service, so subscribeData always has a
        // container to add to.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // Handler() attaches to the Looper of the thread running onCreate, which is the main
        // thread.
        this.handler = new Handler();
    }

    @Override
    public void onDestroy() {

        // Unbinds from the application context used in onCreateView, then unsubscribes every
        // registered load so no result reaches this fragment's views after destruction.
        getActivity().getApplicationContext().unbindService(this);
        this.subscriptions.unsubscribe();


        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

        trackEvent(R.string.ga_category_home_storage, R.string.ga_action_click, label);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View view) {
        int labelId = -1;

        if (view == this.pieChart) {
            labelId = R.string.ga_label_graph;
        } else if (view == this.totalAppSizeContainer) {
            labelId = R.string.ga_label_total_app_size;
        }

        trackEvent(R.string.ga_category_home_storage, R.string.ga_action_click, labelId);
    }

    // DATA

    /**
     * Subscribe to data when the service is bound.
     *
     * @param name    the component name of the bound service.
     * @param service the binder of the bound service.
     */
    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        // The binder must be a StorageBinder; data loading starts only once the service object is
        // available.
        this.storageService = ((StorageBinder) service).getService();
        subscribeData();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the reference is cleared; loads already running are left for onDestroy to stop.
        this.storageService = null;
    }


}
