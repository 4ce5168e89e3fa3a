/*
 * Receives the outcome of an asynchronous package size query from SystemUtils.
 */
package jp.co.alvador.octettruss.android.common;

import jp.co.alvador.octettruss.android.b.AppInfo;

public interface PackageSizeCallback {

  void onSuccess(AppInfo info);

  void onFailure();

}
