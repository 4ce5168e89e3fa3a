/*
 * IntStringPair pairs an int code with a string label. fromJson reads it from a two-element JSON
 * array such as [3,"abc"], and equals and hashCode compare both fields.
 */
package pe.rendarex.stats.entity;

import org.json.JSONArray;
import org.json.JSONException;

public final class IntStringPair {

    public int code;

    public String label;

    public IntStringPair(int code, String label) {
        this.code = code;
        this.label = label;
    }

    private int getCode() {
        return code;
    }

    public static IntStringPair fromJson(String json) {

        IntStringPair ret = null;

        // Null input returns null without parsing.
        if (json != null) {
            try {
                JSONArray arr = new JSONArray(json);
                // Elements past index 1 are ignored. An array with fewer than two elements, or
                // invalid JSON, throws JSONException, which is caught below and leaves the result
                // null.
                ret = new IntStringPair(arr.getInt(0), arr.getString(1));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    private String getLabel() {
        return label;
    }

    private String format() {
        // Produces text such as [5, abc] with the label unquoted, so this output is a display form
        // and not input for fromJson.
        return String.format("[%d, %s]", code, label);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntStringPair that = (IntStringPair) o;

        if (code != that.code) return false;
        return !(label != null ? !label.equals(that.label) : that.label != null);
    }

    @Override
    public final int hashCode() {
        int result = code;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
