/*
 * ServiceConnection links a service id and a user id with optional JSON options, and converts to
 * and from both JSONObject and Parcel. In a parcel, the two ids come first, followed by the
 * options as JSON text or as a null string. The reading constructor also accepts parcels that end
 * right after the user id. fromJson needs both ids and accepts missing options.
 */
package pe.rendarex.stats.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceConnection implements Parcelable {

    private static final String KEY_SERVICE_ID = "service_id";

    private static final String KEY_USER_ID = "user_id";

    private static final String KEY_OPTIONS = "options";

    public static final Creator<ServiceConnection> CREATOR = new ServiceConnectionCreator();

    public String serviceId;

    private String userId;

    private JSONObject options;

    /**
     * Options are read only if data remains in the parcel; a null string there means none.
     * Unparseable options JSON leaves options null.
     */
    public ServiceConnection(Parcel parcel) {
        this.serviceId = parcel.readString();
        this.userId = parcel.readString();
        // dataAvail() counts the bytes left after the read position. A parcel that holds only the
        // two strings leaves 0, so options stay null.
        if (parcel.dataAvail() > 0) {
            String optionsStr = parcel.readString();
            try {
                // The options are re-parsed from text, so the reader gets a new JSONObject rather
                // than the instance that was written.
                this.options = optionsStr == null ? null : new JSONObject(optionsStr);
            } catch (JSONException e) {
                this.options = null;
            }
        } else {
            this.options = null;
        }
    }

    public ServiceConnection(String serviceId, String userId) {
        this(serviceId, userId, null);
    }

    public ServiceConnection(String serviceId, String userId, JSONObject options) {
        this.serviceId = serviceId;
        this.userId = userId;
        this.options = options;
    }

    /**
     * json must be non-null, because a NullPointerException from the calls below is not caught. A
     * missing service_id or user_id returns null.
     */
    public static ServiceConnection fromJson(JSONObject json) {

        ServiceConnection connection = null;

        try {
            String serviceId = json.getString(KEY_SERVICE_ID);
            String userId = json.getString(KEY_USER_ID);


            try {
                // This inner try keeps a missing options key, or one that is not an object, from
                // discarding an otherwise valid connection.
                JSONObject options = json.getJSONObject(KEY_OPTIONS);
                connection = new ServiceConnection(serviceId, userId, options);
            } catch (JSONException e) {
                // Falls back to a connection without options.
                connection = new ServiceConnection(serviceId, userId);
            }

        } catch (JSONException e) {

        }

        // Stays null when either id lookup threw, since the outer catch is empty.
        return connection;
    }

    private String getServiceId() {
        return serviceId;
    }

    private String getUserId() {
        return userId;
    }

    private JSONObject getOptions() {
        return options;
    }

    public final JSONObject toJson() {
        JSONObject ret = null;

        try {
            ret = new JSONObject();
            ret.put(KEY_SERVICE_ID, serviceId);
            ret.put(KEY_USER_ID, userId);
            // A null options value removes the key, so the output has no options entry. fromJson
            // then builds a connection without options, which preserves the round trip.
            ret.put(KEY_OPTIONS, options);
        } catch (JSONException e) {
            ret = null;
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceId);
        dest.writeString(this.userId);
        // A null string stands for no options, so values written after this one stay in place.
        if (this.options != null) {
            dest.writeString(this.options.toString());
        } else {
            dest.writeString(null);
        }

    }
}
