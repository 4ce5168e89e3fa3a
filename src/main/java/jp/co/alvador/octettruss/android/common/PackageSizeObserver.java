/*
 * Binder callback that turns a package size result into an AppInfo holding code, data and cache
 * sizes and forwards it to a PackageSizeCallback, or reports a failure instead.
 */
package jp.co.alvador.octettruss.android.common;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import jp.co.alvador.octettruss.android.b.AppInfo;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {

  final String packageName;
  final PackageSizeCallback callback;

  PackageSizeObserver(String packageName, PackageSizeCallback callback) {
    this.packageName = packageName;
    this.callback = callback;
  }

  @Override
  public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
    if (succeeded) {
      AppInfo appInfo = new AppInfo(packageName, pStats.codeSize, pStats.dataSize,
          pStats.cacheSize);
      callback.onSuccess(appInfo);
    } else {
      callback.onFailure();
    }
  }
}
