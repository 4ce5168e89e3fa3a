/*
 * Queries the platform for device storage capacity, the installed package list and per-package
 * storage sizes. Size queries go through a reflected PackageManager method. Results reach the
 * caller's PackageSizeCallback through PackageSizeObserver, either later from the system or at
 * once when the lookup or the invocation fails.
 */
package jp.co.alvador.octettruss.android.common;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SystemUtils {

  public static long getTotalStorageSize() {
    long storageSize = 0;
    try {
      File path = Environment.getDataDirectory();
      StatFs stat = new StatFs(path.getAbsolutePath());
      long blockSize = stat.getBlockSize();
      long blockCount = stat.getBlockCount();
      // The data partition's capacity is block size times block count, multiplied as longs; an
      // IllegalArgumentException from StatFs leaves the result at 0.
      storageSize = blockSize * blockCount;
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }

    return storageSize;
  }

  public static List getInstalledPackages(Context context) {
    PackageManager pm = context.getPackageManager();
    // GET_META_DATA makes the returned PackageInfo entries include the application meta-data.
    return pm.getInstalledPackages(PackageManager.GET_META_DATA);
  }

  public static void queryPackageSize(Context context, String packageName,
      PackageSizeCallback callback) {
    PackageManager pm = context.getPackageManager();
    Method getPackageSizeInfo;
    // getPackageSizeInfo is a hidden API, so it is looked up by reflection
    try {
      getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class,
          IPackageStatsObserver.class);
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
      callback.onFailure();
      return;
    }
    try {
      // The result arrives later through the observer, not as a return value.
      getPackageSizeInfo
          .invoke(pm, packageName, new PackageSizeObserver(packageName, callback));
    } catch (InvocationTargetException|IllegalAccessException e) {
      e.printStackTrace();
      callback.onFailure();
    }
  }

}
