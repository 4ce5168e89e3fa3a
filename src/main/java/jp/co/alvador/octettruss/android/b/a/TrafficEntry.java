package jp.co.alvador.octettruss.android.b.a;

import org.json.JSONArray;
import org.json.JSONException;

public class TrafficEntry {

  public String packageName;

  public long bytes;

  /**
   * Expects [packageName, bytes]; bytes is read as a long.
   */
  public TrafficEntry(JSONArray jsonArray) throws JSONException {
    this.packageName = jsonArray.getString(0);
    this.bytes = jsonArray.getLong(1);
  }

}
