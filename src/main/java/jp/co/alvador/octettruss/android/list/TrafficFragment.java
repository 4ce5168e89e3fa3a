/*
 * Fragment that shows data-traffic use for the current billing period: a line chart of hourly
 * traffic, a percent text and bar gauge that compare the latest entry with the data limit, and a
 * list of per-app traffic. It binds TrafficDataService in onCreateView, and loadData subscribes to
 * the service's observables only once the binder arrives. Results come back on the main thread to
 * updateChart, updateList and updateApps. The lifecycle order onAttach, onCreate, onCreateView,
 * onViewCreated matters, because the adapter, the subscription holder and the dates must exist
 * before the views and the service callback use them.
 */
package jp.co.alvador.octettruss.android.list;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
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

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.model.AppTrafficUsage;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.common.BillingCycle;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.common.layout.BarGage;
import jp.co.alvador.octettruss.android.common.layout.PercentText;
import jp.co.alvador.octettruss.android.common.layout.TrafficLineChart;
import jp.co.alvador.octettruss.android.list.adapter.AppUsageEntry;
import jp.co.alvador.octettruss.android.list.adapter.RunningAppAdapter;
import jp.co.alvador.octettruss.android.service.TrafficBinder;
import jp.co.alvador.octettruss.android.service.TrafficDataService;
import jp.co.alvador.octettruss.android.ui.SettingsActivity;

public class TrafficFragment extends AnimatedFragment implements ServiceConnection, View.OnClickListener {
    /**
     * Created in onCreate, before the service can connect, so refresh and loadData have a holder
     * to add their subscriptions to.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private RunningAppAdapter adapter;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; loadData runs from
     * onServiceConnected, so it sees the service already assigned.
     */
    private TrafficDataService trafficService;
    private TrafficLineChart trafficChart;
    private PercentText percentText;
    private BarGage usageGage;
    /**
     * Data limit read from AppPreferences in onCreate; it is the chart's vertical range and the
     * divisor for the usage percent in updateChart.
     */
    private long totalBytes;
    private ListView listView;
    private View loadingView;
    private View emptyView;
    private View overlayView;

    Date periodStart;
    Date periodEnd;
    Date minDate;
    Date maxDate;

    /**
     * Dispatches on the adapter's row type: type 0 fades in the help overlay and type 1 opens the
     * system app-details screen for that row's package. Any other type returns before trackEvent,
     * so only those two kinds of click are reported.
     */
    private void onListItemClick(AdapterView parent, View view, int position, long id){
        int eventId = -1;
        switch (adapter.getItemViewType(position)) {
            case 0:
                showView(overlayView);
                eventId = R.string.ga_label_help;
                break;
            case 1:
                AppUsageEntry item = (AppUsageEntry) adapter.getItem(position);
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The data URI has the form package:<packageName>, which is how
                // ACTION_APPLICATION_DETAILS_SETTINGS identifies the app to show.
                intent.setData(Uri.parse(new StringBuilder()
                        .append("package:")
                        .append(item.appInfo.packageName)
                        .toString()));
                eventId = R.string.ga_label_app;
                startActivity(intent);
                break;
            default:
                return;
        }
        trackEvent(R.string.ga_category_home_data_usage, R.string.ga_action_click, eventId);
    }

    /**
     * Reached through the stop listener set on the adapter in onAttach; getActivity() is used
     * without a check, so the fragment is expected to be attached.
     */
    private void killTask(String packageName){
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        manager.killBackgroundProcesses(packageName);
        trackEvent(R.string.ga_category_home_data_usage, R.string.ga_action_click, R.string.ga_label_task_kill);
    }

    public static TrafficFragment newInstance() {
        return new TrafficFragment();
    }

    // Subscribes to the hourly traffic for the chart and the per-app traffic for the list
    private void loadData(){
        // Reloads the running-package set first. Every subscription made here is kept in
        // subscriptions, which onDestroy() calls unsubscribe() on after unbinding.
        refresh();
        // The query runs on the io scheduler and results arrive on the main thread, because
        // updateChart changes views.
        rx.Subscription data = trafficService.observeHourlyTraffic(periodStart, periodEnd, new Date())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(map -> {
                    updateChart((Map) map);
                });
        subscriptions.add(data);
        // Each AppTrafficUsage becomes a type-1 row through createAppItem, and updateList receives the
        // rows as one List.
        rx.Subscription appRelatedTasks = trafficService.observeAppTraffic(periodStart, periodEnd)
                .flatMap(AppTrafficToObservableMapper.getInstance())
                .map(info -> createAppItem((AppTrafficUsage) info))
                .toList()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    updateList((List) items);
                });
        subscriptions.add(appRelatedTasks);
    }

    final void showListView() {
        showView(listView);
    }

    /**
     * Receives the whole app list at once. The loading view is faded out only if it is still
     * visible, and the list is faded in when that fade ends. With an empty list the total-usage
     * step is skipped, the empty view is shown and the list view is hidden.
     */
    private void updateList(List items) {
        if(loadingView.getVisibility() == View.VISIBLE){
            fadeOut(loadingView, () -> showListView());
        }

        if(!items.isEmpty()){
            // Guarded because get(0) on an empty list would throw; the adapter's total is taken
            // from the first row's appInfo.
            adapter.setTotalUsage(((AppUsageEntry) items.get(0)).appInfo.totalUsage);
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);

        adapter.addItems(items);
    }

    /**
     * Wraps one usage record as an entry of view type 1, the type onListItemClick treats as an app
     * row.
     */
    private static AppUsageEntry createAppItem(AppTrafficUsage info) {
        return new AppUsageEntry(1, info);
    }

    private void updateApps(Set items){
        adapter.setEnabledPackages(items);
    }

    /**
     * Hands the whole map to the chart, then finds the entry with the latest Date and divides its
     * bytes by the data limit. Example: entries 10:00 → 100 and 11:00 → 250 with totalBytes 1000
     * pick 250, so percent is 0.25, the text gets 25.0 and the gauge gets 0.25.
     */
    private void updateChart(Map<Date, Long> values) {
        trafficChart.setValues(values);
        trafficChart.restartAnimations();
        //find latest data
        Date lastTime = new Date(0);
        long todayData = 0l;
        // lastTime starts at the epoch, so any real timestamp is later; with an empty map
        // todayData stays 0.
        for(Map.Entry<Date, Long> entry : values.entrySet()){
            if(lastTime.compareTo(entry.getKey()) < 0){
                lastTime = entry.getKey();
                todayData = entry.getValue();
            }
        }
        float percent = (float) ((double) todayData / ((double) totalBytes));
        // PercentText receives the fraction scaled by 100, while the gauge below receives the raw
        // fraction.
        percentText.setValue(percent * 100.0f);
        percentText.animateValue();

        usageGage.setValue(percent);
        usageGage.animateToCurrentValue();
    }

    /**
     * Fades the overlay out with no completion listener.
     */
    private void hideOverlay(View view){
        fadeOut(overlayView, null);
    }

    /**
     * Public so PageChangeListener can reload the running-package set on page changes; each call
     * adds a new subscription to subscriptions rather than replacing the previous one.
     */
    public void refresh(){
        rx.Subscription load = trafficService.observeRunningPackages()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(packages -> updateApps((Set) packages));
        subscriptions.add(load);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
        View newView = inflater.inflate(R.layout.fragment_traffic, container, false);
        assignViews(newView);
        // fadeIn does nothing unless content_host starts at alpha 0 in the inflated layout.
        fadeIn(newView.findViewById(R.id.content_host));
        Context applicationContext = getActivity().getApplicationContext();
        Intent intent = new Intent(applicationContext, TrafficDataService.class);
        // Bound on the application context, and onDestroy() unbinds on that same context. Loading starts
        // in onServiceConnected, not here.
        applicationContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
        return newView;
    }

    /**
     * Views are looked up once and kept in fields; onViewCreated and the update methods read these
     * fields, so this must run before anything touches them.
     */
    private void assignViews(View newView) {
        trafficChart = (TrafficLineChart) newView.findViewById(R.id.traffic_line_chart);
        percentText = (PercentText) newView.findViewById(R.id.traffic_percent_text);
        usageGage = (BarGage) newView.findViewById(R.id.traffic_percent_gage);
        listView = (ListView) newView.findViewById(R.id.listview);
        loadingView = newView.findViewById(R.id.loading);
        emptyView = newView.findViewById(R.id.view_empty_traffic);
        overlayView = newView.findViewById(R.id.info_overlay);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter is built here, before onCreateView, so onViewCreated can attach it to the
        // list; its stop listener routes each package name to killTask.
        adapter = new RunningAppAdapter(activity);
        adapter.setListener(packageName -> killTask(packageName));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.top, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> onListItemClick(parent, view1, position, id));
        // The vertical range is the data limit and the horizontal range is the whole billing
        // period. Both values come from onCreate().
        trafficChart.setRange(totalBytes, minDate, maxDate, minDate, maxDate);
        trafficChart.setHorizontalLabelHeight(8);
        overlayView.setOnClickListener(clicked -> hideOverlay(clicked));

        // Both views report to onClick, which only records which of them was tapped.
        trafficChart.setOnClickListener(this);
        percentText.setOnClickListener(this);
    }

    /**
     * Every item is tracked, including unknown ones with eventId -1, before the superclass
     * supplies the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int eventId;
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                eventId = R.string.ga_label_back;
                break;
            case R.id.action_settings:
                Intent intent = SettingsActivity.createIntent(getActivity());
                startActivity(intent);
                eventId = R.string.ga_label_settings;
                break;
            default:
                eventId = -1;
                break;
        }
        trackEvent(R.string.ga_category_home_data_usage, R.string.ga_action_click, eventId);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscriptions = new rx.subscriptions.CompositeSubscription();

        Date now = DateUtils.getNow();

        // Both bounds come from BillingCycle for the current date and are kept as minDate and
        // maxDate, the full billing period.
        Date firstDayOfMonth = BillingCycle.getPeriodStart(getActivity(), new Date());
        Date lastDayOfMonth = BillingCycle.getPeriodEnd(getActivity(), new Date());
        maxDate = lastDayOfMonth;
        minDate = firstDayOfMonth;

        // periodEnd is now rather than the period end, so the traffic queries cover only time
        // already past.
        periodStart = minDate;
        periodEnd = now;

        totalBytes = AppPreferences.getDataLimit(getActivity());
    }

    @Override
    public void onDestroy() {
        getActivity().getApplicationContext().unbindService(this);
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Taps on the chart and on the percent text get their own labels; any other view is tracked
     * with eventId -1.
     */
    @Override
    public void onClick(View view) {
        int eventId = -1;
        if(view == trafficChart){
            eventId = R.string.ga_label_graph;
        } else if(view == percentText){
            eventId = R.string.ga_label_used_data_traffic;
        }
        trackEvent(R.string.ga_category_home_data_usage, R.string.ga_action_click, eventId);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
        // The binder must be a TrafficBinder for this cast to succeed; loading starts here because
        // every query needs the service.
        trafficService = ((TrafficBinder) serviceBinder).getService();
        loadData();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only clears the reference; subscriptions already made stay in subscriptions until
        // onDestroy.
        trafficService = null;
    }
}
