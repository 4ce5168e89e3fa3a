/*
 * Stores a timestamp and two lists of IntStringPair under the keys "new" and "stable". toJson
 * saves each list as a JSON array of strings, and loadList reads each element back through
 * IntStringPair.fromJson. Puts and clear queue on one Editor and are written only by applyEdits().
 * Reads go to prefs directly.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import pe.rendarex.stats.entity.IntStringPair;

public final class ProcessPreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.process_prefs";

    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_NEW = "new";
    private static final String KEY_STABLE = "stable";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private ProcessPreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    // ── Static JSON helpers ─────────────────────────────────────────────────

    // Serialize a list of IntStringPairs to a JSON array string
    public static String toJson(final List<IntStringPair> list) {
        JSONArray array = new JSONArray();
        for (IntStringPair pair : list) {
            // Each pair becomes one string element, not a nested array, and the label is left
            // unquoted. For example, code 12 with label "a" gives the element "[12, a]", so the
            // whole array reads ["[12, a]"].
            array.put(String.format("[%d, %s]", pair.code, pair.label));
        }
        return array.toString();
    }

    // Factory method
    public static ProcessPreferences from(final Context context) {
        return new ProcessPreferences(context);
    }

    public final List<IntStringPair> loadList(final String key) {
        String json = prefs.getString(key, null);
        // null means nothing is stored under key, which is different from a stored empty array.
        if (json == null) {
            return null;
        }
        List<IntStringPair> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0, size = array.length(); i < size; i++) {
                list.add(IntStringPair.fromJson(array.getString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse error throws away the whole list and returns null, never a partial list.
            return null;
        }
        return list;
    }

    public final void applyEdits() {
        editor.apply();
    }

    private ProcessPreferences clear() {
        editor.clear();
        return this;
    }

    private ProcessPreferences putTimestamp(final Date date) {
        editor.putLong(KEY_TIMESTAMP, date.getTime());
        return this;
    }

    private ProcessPreferences putNew(final List<IntStringPair> newProcesses) {
        // toJson is called right away, so later changes to newProcesses are not included in the
        // queued value.
        editor.putString(KEY_NEW, toJson(newProcesses));
        return this;
    }

    private ProcessPreferences putStable(final List<IntStringPair> stableProcesses) {
        editor.putString(KEY_STABLE, toJson(stableProcesses));
        return this;
    }

    private Date getTimestamp() {
        // Yields the epoch, Date(0), when no timestamp is stored. Use hasTimestamp to tell that
        // case apart.
        return new Date(prefs.getLong(KEY_TIMESTAMP, 0));
    }

    private List<IntStringPair> getNew() {
        return loadList(KEY_NEW);
    }

    private List<IntStringPair> getStable() {
        return loadList(KEY_STABLE);
    }

    private boolean hasTimestamp() {
        return prefs.contains(KEY_TIMESTAMP);
    }

    private boolean hasNew() {
        return prefs.contains(KEY_NEW);
    }

    private boolean hasStable() {
        return prefs.contains(KEY_STABLE);
    }
}
