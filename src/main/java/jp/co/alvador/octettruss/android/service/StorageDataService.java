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
import jp.co.alvador.octettruss.android.b.AppTrafficItem;
import jp.co.alvador.octettruss.android.b.UsageSummary;

public class StorageDataService extends AppInfoService {

    private volatile StatsDatabase database;

    private IBinder binder = new StorageBinder(this);

    /**
     * Written by buildStorageInfo and read by loadStorage, possibly on different threads.
     */
    private volatile UsageSummary storageInfo;


    /**
     * Reports 0 instead of propagating an IllegalArgumentException.
     */
    private static long freeSpace(File file) {
        long result = 0;

        try {
            result = file.getFreeSpace();
        } catch (IllegalArgumentException ignored) {
        }

        return result;
    }


    private b.a_2 loadAppStorage(String packageName) {
        return b.a_2.a(subscriber -> queryPackageSize(packageName, subscriber));
    }


    private static Long sumSizes(Long total, Long size) {
        return total + size;
    }

    private static String packageNameOf(PackageInfo packageInfo) {
        return packageInfo.packageName;
    }

    private static Boolean isNotExcluded(List packages, AppInfo appInfo) {
        return !packages.contains(appInfo.getPackageName());
    }


    private static Boolean isNotNull(AppTrafficItem appInfo) {
        return null != appInfo;
    }

    /**
     * The largest total comes first. Long.compare avoids overflow from subtraction.
     */
    private static Integer compareByTotal(AppTrafficItem o1, AppTrafficItem o2) {
        return Long.compare(o2.getTotalSize(), o1.getTotalSize());
    }


    private static AppInfo toSizeInfo(PackageStats info) {
        return new AppInfo(info.packageName,
                info.codeSize, info.dataSize, info.cacheSize);
    }


    private AppTrafficItem toAppInfo(AppInfo source) {
        AppTrafficItem result = null;
        String packageName = source.getPackageName();

        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            String appName = packageManager.getApplicationLabel(info).toString();
            Drawable icon = packageManager.getApplicationIcon(info);

            result = new AppTrafficItem(packageName, appName, icon,
                    source.getCodeSize(), source.getDataSize(), source.getCacheSize());
            // Only non-system apps start out selected.
            result.selected = (0 == (info.flags & ApplicationInfo.FLAG_SYSTEM)) ? true : false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Free space is measured on the external storage directory. The result is also cached in
     * storageInfo.
     */
    private UsageSummary buildStorageInfo(Long appsSize) {
        long total = SystemUtils.getTotalStorageSize();
        long free = freeSpace(Environment.getExternalStorageDirectory());
        storageInfo = new UsageSummary(total, free, appsSize);

        return storageInfo;
    }


    private void loadRunningApps(b.l subscriber) {
        // The whole installed-package list goes to the subscriber in one call.
        subscriber.a(packageManager.getInstalledPackages(PackageManager.GET_META_DATA));
        subscriber.a();
    }


    // getPackageSizeInfo is hidden API, so it is called through reflection
    private void queryPackageSize(String packageName, final b.l subscriber) {
        try {
            Method method = packageManager.getClass().getMethod("getPackageSizeInfo",
                    new Class[] { String.class, IPackageStatsObserver.class });

            method.invoke(packageManager, new Object[] { packageName, new StatsObserver(this, subscriber) });
        } catch (Exception e) {
            // Any reflection or invocation failure goes to the subscriber instead of being thrown.
            subscriber.a(e);
        }
    }

    private b.a_2 buildStorageStream() {
        return b.a_2.a(subscriber -> loadRunningApps(subscriber))
                .b(packages -> b.a_2.a((List) packages))
                .c(info -> packageNameOf((PackageInfo) info))
                .b(packageName -> loadAppStorage((String) packageName))
                .c(stats -> toSizeInfo((PackageStats) stats));
    }


    public b.a_2 loadStorage() {
        // Once built, the summary is reused for the life of this service instance.
        if (null != storageInfo) {
            return b.a_2.b(storageInfo);
        }

        return loadApps()
                .c(appsSize -> buildStorageInfo((Long) appsSize));
    }


    /**
     * Each package counts code, data and cache sizes, summed from 0. For example, 10 + 20 + 5
     * gives 35 bytes.
     */
    public b.a_2 loadApps() {
        return buildStorageStream()
                .c(size -> {
                    AppInfo info = (AppInfo) size;
                    return info.getCodeSize() + info.getDataSize() + info.getCacheSize();
                })
                .a(0L, (total, size) -> sumSizes((Long) total, (Long) size));
    }


    public b.a_2 loadExcludingSystem() {
        List blacklist = Arrays.asList(ExcludedPackages.packages);

        return buildStorageStream()
                .a(size -> isNotExcluded(blacklist, (AppInfo) size))
                .c(size -> toAppInfo((AppInfo) size))
                .a(item -> isNotNull((AppTrafficItem) item))
                .a((o1, o2) -> compareByTotal((AppTrafficItem) o1, (AppTrafficItem) o2));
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
