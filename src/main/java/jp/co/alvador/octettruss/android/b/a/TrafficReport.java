/*
 * Builds one traffic snapshot from a JSON array. Element 0 is a UTC timestamp string parsed by
 * FormatUtils.parseUtcDate. Element 2 is an array of [packageName, bytes] arrays, and each one
 * becomes a TrafficEntry added in order.
 */
package jp.co.alvador.octettruss.android.b.a;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.alvador.octettruss.android.common.FormatUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class TrafficReport {

  public Date date;

  public List entries;

  public TrafficReport(JSONArray jsonArray) throws JSONException {
    entries = new ArrayList();
    try {
      date = FormatUtils.parseUtcDate(jsonArray.getString(0));
    } catch (ParseException e) {
      // A malformed date is rethrown as JSONException, so callers need to catch only one exception
      // type for any bad input.
      throw new JSONException("invalid params : jsonArray.getString(0)");
    }
    JSONArray deviceTrafficArray = jsonArray.getJSONArray(2);
    for (int i = 0; i < deviceTrafficArray.length(); i++) {
      JSONArray deviceTrafficEntryArray = deviceTrafficArray.getJSONArray(i);
      TrafficEntry deviceTrafficEntry = new TrafficEntry(deviceTrafficEntryArray);
      entries.add(deviceTrafficEntry);
    }
  }
}
