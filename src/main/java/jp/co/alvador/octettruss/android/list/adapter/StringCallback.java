/*
 * Single-method callback that receives one string value.
 */
package jp.co.alvador.octettruss.android.list.adapter;

public interface StringCallback {

    void onValue(String packageName);
}
