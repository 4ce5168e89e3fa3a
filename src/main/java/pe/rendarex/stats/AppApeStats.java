package pe.rendarex.stats;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import pe.rendarex.stats.db.StatsDbHelper;
import pe.rendarex.stats.preferences.SettingPreferences;

/**
 * Entry point of the stats library: activation, the enabled types and the raw rows that
 * StatsProvider stores.
 */
public final class AppApeStats {

    /**
     * The kinds of data the library stores. Each one is a StatsProvider path and the name of its
     * table.
     */
    public enum Type {
        DEVICE("device"),
        USER("user"),
        APPLICATIONS("applications"),
        UNINSTALLABLE_APPLICATIONS("uninstallable_applications"),
        APPLICATION_SIZES("application_sizes"),
        CPU_USAGES("cpu_usages"),
        DEVICE_NETWORK_USAGES("device_network_usages"),
        APPLICATION_NETWORK_USAGES("application_network_usages"),
        RECENT_TASKS("recent_tasks"),
        RUNNING_APP_PROCESSES("running_app_processes"),
        CONNECTIONS("connections"),
        PERMISSIONS("permissions"),
        USAGE_EVENTS("usage_events"),
        INSTALL_APPLICATIONS("install_applications"),
        UNINSTALL_APPLICATIONS("uninstall_applications");

        private final String path;

        Type(final String path) {
            this.path = path;
        }

        /**
         * The provider path, which is also the table name, for example "cpu_usages".
         */
        @Override
        public String toString() {
            return path;
        }

        /**
         * The constant's name, for example "CPU_USAGES", so valueOf reads it back.
         */
        public String toUpperString() {
            return name();
        }
    }

    public enum Permission {
        IP_ADDRESS
    }

    /**
     * toString and valueOf(String) keep the constant's name; the code is what is stored and sent.
     */
    public enum UserSex {
        UNKNOWN(0),
        MALE(1),
        FEMALE(2);

        private final int code;

        UserSex(final int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns null for a code no constant has.
         */
        public static UserSex valueOf(final int code) {
            for (UserSex sex : values()) {
                if (sex.code == code) {
                    return sex;
                }
            }
            return null;
        }
    }

    /**
     * The choices given to activate: the debug flag, the enabled types and the permissions. Only
     * the first two are stored.
     */
    public static final class ActivationConfig implements Parcelable {

        public static final Parcelable.Creator<ActivationConfig> CREATOR = new ActivationConfigCreator();

        private final boolean debugMode;

        private final List<Type> enabledTypes;

        private final List<Permission> permissions;

        private ActivationConfig(final Builder builder) {
            this.debugMode = builder.debugMode;
            this.enabledTypes = new ArrayList<>(builder.enabledTypes);
            this.permissions = new ArrayList<>(builder.permissions);
        }

        /**
         * Reads the values in the order writeToParcel writes them.
         */
        ActivationConfig(final Parcel in) {
            this.debugMode = in.readInt() == 1;
            this.enabledTypes = new ArrayList<>();
            for (String name : in.createStringArrayList()) {
                this.enabledTypes.add(Type.valueOf(name));
            }
            this.permissions = new ArrayList<>();
            for (String name : in.createStringArrayList()) {
                this.permissions.add(Permission.valueOf(name));
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeInt(debugMode ? 1 : 0);
            List<String> typeNames = new ArrayList<>();
            for (Type type : enabledTypes) {
                typeNames.add(type.toUpperString());
            }
            dest.writeStringList(typeNames);
            List<String> permissionNames = new ArrayList<>();
            for (Permission permission : permissions) {
                permissionNames.add(permission.name());
            }
            dest.writeStringList(permissionNames);
        }

        /**
         * Every type starts enabled; enabledMonitoring switches one on or off.
         */
        public static final class Builder {

            private boolean debugMode;

            private final EnumSet<Type> enabledTypes = EnumSet.allOf(Type.class);

            private final List<Permission> permissions = new ArrayList<>();

            public Builder debugMode(final boolean debugMode) {
                this.debugMode = debugMode;
                return this;
            }

            public Builder enabledMonitoring(final Type type, final boolean enabled) {
                if (enabled) {
                    enabledTypes.add(type);
                } else {
                    enabledTypes.remove(type);
                }
                return this;
            }

            public Builder permission(final Permission permission) {
                permissions.add(permission);
                return this;
            }

            public ActivationConfig build() {
                return new ActivationConfig(this);
            }
        }
    }

    private AppApeStats() {
    }

    /**
     * Records the debug flag, the enabled types and, last, the activation time, which opens
     * StatsProvider.
     */
    public static void activate(final Context context, final ActivationConfig config) {
        SettingPreferences settings = new SettingPreferences(context);
        settings.setDebugMode(config.debugMode);
        settings.setEnabledTypes(config.enabledTypes);
        settings.setActivatedAt(new Date());
    }

    /**
     * Adds the type to the enabled types; a type already there is not added twice.
     */
    public static void enableType(final Context context, final Type type) {
        SettingPreferences settings = new SettingPreferences(context);
        List<Type> types = settings.getEnabledTypes();
        if (types == null) {
            types = new ArrayList<>();
        }
        if (!types.contains(type)) {
            types.add(type);
        }
        settings.setEnabledTypes(types);
    }

    /**
     * Rows of the type's table whose time lies in [from, to], oldest first, each as
     * [utcDate, _id, data] with utcDate as "yyyy-MM-dd'T'HH:mm:ss'Z'" and data the stored JSON
     * array. A null bound leaves that side open. Returns null when the query fails; a row whose
     * data does not parse is logged and skipped.
     */
    public static List<JSONArray> readRawData(final Context context, final Type type, final Date from, final Date to) {
        String selection = null;
        List<String> selectionArgs = new ArrayList<>();
        if (from != null) {
            selection = StatsDbHelper.COLUMN_TIME + " >= ?";
            selectionArgs.add(String.valueOf(from.getTime()));
        }
        if (to != null) {
            selection = (selection == null ? "" : selection + " AND ") + StatsDbHelper.COLUMN_TIME + " <= ?";
            selectionArgs.add(String.valueOf(to.getTime()));
        }

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        List<JSONArray> rows = new ArrayList<>();
        Cursor cursor;
        try {
            cursor = StatsDbHelper.getInstance(context).getReadableDatabase().query(
                    type.toString(),
                    new String[] {StatsDbHelper.COLUMN_ID, StatsDbHelper.COLUMN_TIME, StatsDbHelper.COLUMN_DATA},
                    selection, selectionArgs.toArray(new String[0]), null, null,
                    StatsDbHelper.COLUMN_TIME + " ASC, " + StatsDbHelper.COLUMN_ID + " ASC"
            );
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        while (cursor.moveToNext()) {
            try {
                JSONArray row = new JSONArray();
                row.put(df.format(new Date(cursor.getLong(1))));
                row.put(cursor.getLong(0));
                row.put(new JSONArray(cursor.getString(2)));
                rows.add(row);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        return rows;
    }
}
