/*
 * Receives the package name from CpuUsageAdapter's onStopClicked.
 */
package jp.co.alvador.octettruss.android.list.adapter;

/**
 * 停止リスナー
 */
public interface StopListener {

    void onStop(String packageName);

}
