/*
 * Bound service that measures app storage by listing installed packages and asking the
 * PackageManager for each one's code, data and cache sizes through a reflected call. The
 * per-package AppInfo stream feeds two results: a byte total, combined with device total and free
 * space into a UsageSummary that is cached after its first computation, and a list of storage
 * items for non-excluded installed apps sorted largest first. The StatsDatabase instance is set in
 * onCreate and closed in onDestroy.
 */
package jp.co.alvador.octettruss.android.service;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import jp.co.alvador.octettruss.android.common.SystemUtils;
import jp.co.alvador.octettruss.android.a.ExcludedPackages;
import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.b.AppInfo;
import jp.co.alvador.octettruss.android.b.AppStorageItem;
import jp.co.alvador.octettruss.android.b.UsageSummary;

public class StorageDataService extends AppInfoService {

    private volatile StatsDatabase database;

    private IBinder binder = new StorageBinder(this);

    private volatile UsageSummary storageInfo;


    /**
     * Any IllegalArgumentException from the lookup is swallowed and 0 is reported as free space.
     */
    private static long freeSpace(File file) {
        long result = 0;

        try {
            result = file.getFreeSpace();
        } catch (IllegalArgumentException ignored) {
        }

        return result;
    }


    rx.Observable loadAppStorage(String packageName) {
        return rx.Observable.create(subscriber -> queryPackageSize(packageName, subscriber));
    }


    static Long sumSizes(Long total, Long size) {
        return total + size;
    }

    static String packageNameOf(PackageInfo packageInfo) {
        return packageInfo.packageName;
    }

    static Boolean isNotExcluded(List packages, AppInfo appInfo) {
        return !packages.contains(appInfo.getPackageName());
    }


    static Boolean isNotNull(AppStorageItem appInfo) {
        return null != appInfo;
    }

    static Integer compareByTotal(AppStorageItem o1, AppStorageItem o2) {
        // The arguments are swapped in Long.compare so larger totals sort first.
        return Long.compare(o2.getTotalSize(), o1.getTotalSize());
    }


    static AppInfo toSizeInfo(PackageStats info) {
        return new AppInfo(info.packageName,
                info.codeSize, info.dataSize, info.cacheSize);
    }


    AppStorageItem toStorageItem(AppInfo source) {
        AppStorageItem result = null;
        String packageName = source.getPackageName();

        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            String appName = packageManager.getApplicationLabel(info).toString();
            Drawable icon = packageManager.getApplicationIcon(info);

            result = new AppStorageItem(packageName, appName, icon,
                    source.getCodeSize(), source.getDataSize(), source.getCacheSize());
            // Apps without FLAG_SYSTEM start out selected, while system apps start unselected.
            result.selected = 0 == (info.flags & ApplicationInfo.FLAG_SYSTEM);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }


    UsageSummary buildStorageInfo(Long appsSize) {
        long total = SystemUtils.getTotalStorageSize();
        long free = freeSpace(Environment.getExternalStorageDirectory());
        // Storing the summary here is what lets later loadStorage calls skip the package scan.
        storageInfo = new UsageSummary(total, free, appsSize);

        return storageInfo;
    }


    void loadInstalledPackages(rx.Subscriber subscriber) {
        // The whole installed list goes out as a single item, which buildStorageStream then splits
        // per package.
        subscriber.onNext(packageManager.getInstalledPackages(PackageManager.GET_META_DATA));
        subscriber.onCompleted();
    }


    // getPackageSizeInfo is hidden API, so it is called through reflection
    void queryPackageSize(String packageName, final rx.Subscriber subscriber) {
        try {
            Method method = packageManager.getClass().getMethod("getPackageSizeInfo",
                    new Class[] { String.class, IPackageStatsObserver.class });

            method.invoke(packageManager, new Object[] { packageName, new StatsObserver(this, subscriber) });
        } catch (Exception e) {
            // A failure to find or invoke the method ends this package's stream with that error,
            // and flatMap passes it on to end the whole storage stream.
            subscriber.onError(e);
        }
    }

    private rx.Observable buildStorageStream() {
        // flatMap merges each package's size results as they arrive, so AppInfo items follow
        // callback order rather than the order of the installed list.
        return rx.Observable.create(subscriber -> loadInstalledPackages(subscriber))
                .flatMap(packages -> rx.Observable.from((List) packages))
                .map(info -> packageNameOf((PackageInfo) info))
                .flatMap(packageName -> loadAppStorage((String) packageName))
                .map(stats -> toSizeInfo((PackageStats) stats));
    }


    public rx.Observable loadStorage() {
        // Once cached, the summary is returned as is, so later installs or free space changes are
        // not seen until a new service instance computes it again.
        if (null != storageInfo) {
            return rx.Observable.just(storageInfo);
        }

        return loadApps()
                .map(appsSize -> buildStorageInfo((Long) appsSize));
    }


    public rx.Observable loadApps() {
        return buildStorageStream()
                .map(size -> {
                    AppInfo info = (AppInfo) size;
                    // An app with code 10, data 5 and cache 2 bytes adds 17 to the total, and an
                    // empty package list reduces to the seed 0.
                    return info.getCodeSize() + info.getDataSize() + info.getCacheSize();
                })
                .reduce(0L, (total, size) -> sumSizes((Long) total, (Long) size));
    }


    public rx.Observable loadExcludingSystem() {
        List blacklist = Arrays.asList(ExcludedPackages.packages);

        return buildStorageStream()
                .filter(size -> isNotExcluded(blacklist, (AppInfo) size))
                .map(size -> toStorageItem((AppInfo) size))
                .filter(item -> isNotNull((AppStorageItem) item))
                .toSortedList((o1, o2) -> compareByTotal((AppStorageItem) o1, (AppStorageItem) o2));
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        database = StatsDatabase.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        database.close();

        super.onDestroy();
    }

}
