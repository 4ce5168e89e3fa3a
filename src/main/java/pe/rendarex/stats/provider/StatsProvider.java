/*
 * Exposes the SDK's statistics tables through an Android content provider, one table per
 * AppApeStats.Type. Each table can be reached as a whole collection or as a single row by numeric
 * id. onCreate builds the URI matcher from the provider authority and gets the database helper.
 * After that, query, insert, update and delete each check activation through accessGranted, match
 * the URI and pass its first path segment to SQLite as the table name. Failures come back as
 * return values rather than exceptions: -1 for counts, and null for URIs and cursors.
 */
package pe.rendarex.stats.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.db.StatsDbHelper;
import pe.rendarex.stats.entity.ConsentRecord;
import pe.rendarex.stats.model.StatsSettingsModel;
import pe.rendarex.stats.util.StatsLogger;
import pe.rendarex.stats.util.StatsQuery;

public class StatsProvider extends ContentProvider {
    /**
     * Each type has a pair of match codes: the collection code ends in 10 and its single-row code
     * is ten lower, e.g. 110 for the device table and 100 for one device row. The values must be
     * distinct because they serve both as UriMatcher codes and as switch cases.
     */
    private static final int CODE_DEVICE = 110;
    private static final int CODE_DEVICE_ID = 100;


    private static final int CODE_USER = 210;
    private static final int CODE_USER_ID = 200;

    private static final int CODE_APPLICATIONS = 310;
    private static final int CODE_APPLICATIONS_ID = 300;

    private static final int CODE_UNINSTALLABLE_APPLICATIONS = 410;
    private static final int CODE_UNINSTALLABLE_APPLICATIONS_ID = 400;

    private static final int CODE_APPLICATION_SIZES = 510;
    private static final int CODE_APPLICATION_SIZES_ID = 500;

    private static final int CODE_CPU_USAGES = 610;
    private static final int CODE_CPU_USAGES_ID = 600;

    private static final int CODE_DEVICE_NETWORK_USAGES = 710;
    private static final int CODE_DEVICE_NETWORK_USAGES_ID = 700;

    private static final int CODE_APPLICATION_NETWORK_USAGES = 810;
    private static final int CODE_APPLICATION_NETWORK_USAGES_ID = 800;

    private static final int CODE_RECENT_TASKS = 910;
    private static final int CODE_RECENT_TASKS_ID = 900;

    private static final int CODE_RUNNING_APP_PROCESSES = 1010;
    private static final int CODE_RUNNING_APP_PROCESSES_ID = 1000;

    private static final int CODE_CONNECTIONS = 1110;
    private static final int CODE_CONNECTIONS_ID = 1100;

    private static final int CODE_PERMISSIONS = 1210;
    private static final int CODE_PERMISSIONS_ID = 1200;

    private static final int CODE_USAGE_EVENTS = 1310;
    private static final int CODE_USAGE_EVENTS_ID = 1300;

    /**
     * The install and uninstall codes start at 10100 rather than continuing the 1400 sequence;
     * nothing in this class depends on the gap.
     */
    private static final int CODE_INSTALL_APPLICATIONS = 10110;
    private static final int CODE_INSTALL_APPLICATIONS_ID = 10100;

    private static final int CODE_UNINSTALL_APPLICATIONS = 10210;
    private static final int CODE_UNINSTALL_APPLICATIONS_ID = 10200;

    /**
     * Built in onCreate; maps paths under this provider's authority to the codes above and returns
     * NO_MATCH (-1) for anything else, which each operation's default branch rejects.
     */
    private UriMatcher mUriMatcher;

    /**
     * Set in onCreate from StatsDbHelper.getInstance; every operation opens its database through
     * it.
     */
    private StatsDbHelper mOpenHelper;

    // Access is only allowed once the stored settings report the SDK as activated.
    private boolean accessGranted() {
        Context context = getContext();
        StatsSettingsModel.getInstance();
        // loadSettings reads the stored consent record; a missing record and a record without a
        // date both count as not activated, so every public operation returns its failure value
        // until a dated record exists.
        ConsentRecord record = StatsSettingsModel.loadSettings(context);
        boolean granted = record != null && record.hasDate();

        if (!granted) {
            // Logged on every denied call, because each provider operation checks again rather
            // than caching the result.
            StatsLogger.debug("[StatsProvider] Not activated.");
        }

        return granted;
    }

    private String parseTable(Uri uri) {
        // Returns the first path segment, which is the table name for every URI the matcher
        // accepts: for .../<type>/42 it yields <type>. Callers reach this only after a successful
        // match, so the path is never empty here and the segment always names a registered type.
        return uri.getPathSegments().get(0);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns -1 rather than 0 when not activated, so callers can tell a denied request from a
        // delete that matched no rows.
        if (!accessGranted()) {
            return -1;
        }

        switch (mUriMatcher.match(uri)) {
            case CODE_DEVICE_ID:
            case CODE_USER_ID:
            case CODE_APPLICATIONS_ID:
            case CODE_UNINSTALLABLE_APPLICATIONS_ID:
            case CODE_APPLICATION_SIZES_ID:
            case CODE_CPU_USAGES_ID:
            case CODE_DEVICE_NETWORK_USAGES_ID:
            case CODE_APPLICATION_NETWORK_USAGES_ID:
            case CODE_RECENT_TASKS_ID:
            case CODE_RUNNING_APP_PROCESSES_ID:
            case CODE_CONNECTIONS_ID:
            case CODE_PERMISSIONS_ID:
            case CODE_USAGE_EVENTS_ID:
            case CODE_INSTALL_APPLICATIONS_ID:
            case CODE_UNINSTALL_APPLICATIONS_ID:
                // For a single-row URI the caller's selection and arguments are discarded and
                // replaced by an _id filter; e.g. a URI ending in /42 gives parseId 42, arguments
                // {"42"}, and deletes only where _id = 42.
                selection = "_id = ?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                break;
            case CODE_DEVICE:
            case CODE_USER:
            case CODE_APPLICATIONS:
            case CODE_UNINSTALLABLE_APPLICATIONS:
            case CODE_APPLICATION_SIZES:
            case CODE_CPU_USAGES:
            case CODE_DEVICE_NETWORK_USAGES:
            case CODE_APPLICATION_NETWORK_USAGES:
            case CODE_RECENT_TASKS:
            case CODE_RUNNING_APP_PROCESSES:
            case CODE_CONNECTIONS:
            case CODE_PERMISSIONS:
            case CODE_USAGE_EVENTS:
            case CODE_INSTALL_APPLICATIONS:
            case CODE_UNINSTALL_APPLICATIONS:
                // Collection URIs keep the caller's selection; a null selection deletes every row
                // of the table, as SQLiteDatabase.delete does.
                break;
            default:
                // Unknown URIs, including NO_MATCH, are rejected before any database is opened.
                return -1;
        }

        SQLiteDatabase database = mOpenHelper.getWritableDatabase();

        try {
            // SQLite errors are printed and turned into the -1 below instead of being thrown to
            // the caller.
            return database.delete(parseTable(uri), selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Not activated yields null, the same result as an unknown URI or a failed insert.
        if (!accessGranted()) {
            return null;
        }

        Uri returnUri = null;

        // Inserts are accepted only for collection URIs; an id URI such as .../<type>/42 falls to
        // the default branch and returns null.
        switch (mUriMatcher.match(uri)) {
            case CODE_DEVICE:
            case CODE_USER:
            case CODE_APPLICATIONS:
            case CODE_UNINSTALLABLE_APPLICATIONS:
            case CODE_APPLICATION_SIZES:
            case CODE_CPU_USAGES:
            case CODE_DEVICE_NETWORK_USAGES:
            case CODE_APPLICATION_NETWORK_USAGES:
            case CODE_RECENT_TASKS:
            case CODE_RUNNING_APP_PROCESSES:
            case CODE_CONNECTIONS:
            case CODE_PERMISSIONS:
            case CODE_USAGE_EVENTS:
            case CODE_INSTALL_APPLICATIONS:
            case CODE_UNINSTALL_APPLICATIONS:
                break;
            default:
                return null;
        }

        SQLiteDatabase database = mOpenHelper.getWritableDatabase();

        try {
            // insertOrThrow raises SQLiteException on failure instead of returning -1, and the
            // check below still guards the id before the result URI is built. The new row id is
            // appended to the request URI, e.g. row 7 inserted via .../<type> returns
            // .../<type>/7.
            long insertId = database.insertOrThrow(parseTable(uri), null, values);
            if (insertId >= 0) {
                returnUri = ContentUris.withAppendedId(uri, insertId);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return returnUri;
    }

    @Override
    public boolean onCreate() {
        // The authority comes from StatsQuery.getAuthority, so every pattern below is registered
        // under the single authority that callers must use.
        String authority = StatsQuery.getAuthority(getContext());
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // Each type registers two patterns: its name followed by /# (one numeric segment) for a
        // single row, and the bare name for the whole table. The type's toString result is both
        // the path segment and, through parseTable, the table name.
        mUriMatcher.addURI(authority, AppApeStats.Type.DEVICE.toString() + "/#", CODE_DEVICE_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.DEVICE.toString(), CODE_DEVICE);

        mUriMatcher.addURI(authority, AppApeStats.Type.USER.toString() + "/#", CODE_USER_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.USER.toString(), CODE_USER);

        mUriMatcher.addURI(authority, AppApeStats.Type.APPLICATIONS.toString() + "/#", CODE_APPLICATIONS_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.APPLICATIONS.toString(), CODE_APPLICATIONS);

        mUriMatcher.addURI(authority, AppApeStats.Type.UNINSTALLABLE_APPLICATIONS.toString() + "/#", CODE_UNINSTALLABLE_APPLICATIONS_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.UNINSTALLABLE_APPLICATIONS.toString(), CODE_UNINSTALLABLE_APPLICATIONS);

        mUriMatcher.addURI(authority, AppApeStats.Type.APPLICATION_SIZES.toString() + "/#", CODE_APPLICATION_SIZES_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.APPLICATION_SIZES.toString(), CODE_APPLICATION_SIZES);

        mUriMatcher.addURI(authority, AppApeStats.Type.CPU_USAGES.toString() + "/#", CODE_CPU_USAGES_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.CPU_USAGES.toString(), CODE_CPU_USAGES);

        mUriMatcher.addURI(authority, AppApeStats.Type.DEVICE_NETWORK_USAGES.toString() + "/#", CODE_DEVICE_NETWORK_USAGES_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.DEVICE_NETWORK_USAGES.toString(), CODE_DEVICE_NETWORK_USAGES);

        mUriMatcher.addURI(authority, AppApeStats.Type.APPLICATION_NETWORK_USAGES.toString() + "/#", CODE_APPLICATION_NETWORK_USAGES_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.APPLICATION_NETWORK_USAGES.toString(), CODE_APPLICATION_NETWORK_USAGES);

        mUriMatcher.addURI(authority, AppApeStats.Type.RECENT_TASKS.toString() + "/#", CODE_RECENT_TASKS_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.RECENT_TASKS.toString(), CODE_RECENT_TASKS);

        mUriMatcher.addURI(authority, AppApeStats.Type.RUNNING_APP_PROCESSES.toString() + "/#", CODE_RUNNING_APP_PROCESSES_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.RUNNING_APP_PROCESSES.toString(), CODE_RUNNING_APP_PROCESSES);

        mUriMatcher.addURI(authority, AppApeStats.Type.CONNECTIONS.toString() + "/#", CODE_CONNECTIONS_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.CONNECTIONS.toString(), CODE_CONNECTIONS);

        mUriMatcher.addURI(authority, AppApeStats.Type.PERMISSIONS.toString() + "/#", CODE_PERMISSIONS_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.PERMISSIONS.toString(), CODE_PERMISSIONS);

        mUriMatcher.addURI(authority, AppApeStats.Type.USAGE_EVENTS.toString() + "/#", CODE_USAGE_EVENTS_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.USAGE_EVENTS.toString(), CODE_USAGE_EVENTS);

        mUriMatcher.addURI(authority, AppApeStats.Type.INSTALL_APPLICATIONS.toString() + "/#", CODE_INSTALL_APPLICATIONS_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.INSTALL_APPLICATIONS.toString(), CODE_INSTALL_APPLICATIONS);

        mUriMatcher.addURI(authority, AppApeStats.Type.UNINSTALL_APPLICATIONS.toString() + "/#", CODE_UNINSTALL_APPLICATIONS_ID);
        mUriMatcher.addURI(authority, AppApeStats.Type.UNINSTALL_APPLICATIONS.toString(), CODE_UNINSTALL_APPLICATIONS);


        // The helper is obtained here, but no database is opened until an operation calls
        // getReadableDatabase or getWritableDatabase.
        mOpenHelper = StatsDbHelper.getInstance(getContext());

        // Returning true reports a successful load; the access check is deferred to each call, so
        // onCreate succeeds even before activation.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns null when not activated, which is also what an unknown URI or an SQLite error
        // yields.
        if (!accessGranted()) {
            return null;
        }

        switch (mUriMatcher.match(uri)) {
            case CODE_DEVICE_ID:
            case CODE_USER_ID:
            case CODE_APPLICATIONS_ID:
            case CODE_UNINSTALLABLE_APPLICATIONS_ID:
            case CODE_APPLICATION_SIZES_ID:
            case CODE_CPU_USAGES_ID:
            case CODE_DEVICE_NETWORK_USAGES_ID:
            case CODE_APPLICATION_NETWORK_USAGES_ID:
            case CODE_RECENT_TASKS_ID:
            case CODE_RUNNING_APP_PROCESSES_ID:
            case CODE_CONNECTIONS_ID:
            case CODE_PERMISSIONS_ID:
            case CODE_USAGE_EVENTS_ID:
            case CODE_INSTALL_APPLICATIONS_ID:
            case CODE_UNINSTALL_APPLICATIONS_ID:
                // Same rule as delete: the caller's selection is replaced by the row id taken from
                // the URI.
                selection = "_id = ?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                break;
            case CODE_DEVICE:
            case CODE_USER:
            case CODE_APPLICATIONS:
            case CODE_UNINSTALLABLE_APPLICATIONS:
            case CODE_APPLICATION_SIZES:
            case CODE_CPU_USAGES:
            case CODE_DEVICE_NETWORK_USAGES:
            case CODE_APPLICATION_NETWORK_USAGES:
            case CODE_RECENT_TASKS:
            case CODE_RUNNING_APP_PROCESSES:
            case CODE_CONNECTIONS:
            case CODE_PERMISSIONS:
            case CODE_USAGE_EVENTS:
            case CODE_INSTALL_APPLICATIONS:
            case CODE_UNINSTALL_APPLICATIONS:
                break;
            default:
                return null;
        }

        // Read access is enough for queries; the other three operations use the writable database.
        SQLiteDatabase database = mOpenHelper.getReadableDatabase();

        try {
            // Grouping and having are passed as null, so they are not supported; the returned
            // cursor belongs to the caller, who must close it.
            return database.query(parseTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Returns -1 when not activated, distinct from 0 rows updated.
        if (!accessGranted()) {
            return -1;
        }

        switch (mUriMatcher.match(uri)) {
            case CODE_DEVICE_ID:
            case CODE_USER_ID:
            case CODE_APPLICATIONS_ID:
            case CODE_UNINSTALLABLE_APPLICATIONS_ID:
            case CODE_APPLICATION_SIZES_ID:
            case CODE_CPU_USAGES_ID:
            case CODE_DEVICE_NETWORK_USAGES_ID:
            case CODE_APPLICATION_NETWORK_USAGES_ID:
            case CODE_RECENT_TASKS_ID:
            case CODE_RUNNING_APP_PROCESSES_ID:
            case CODE_CONNECTIONS_ID:
            case CODE_PERMISSIONS_ID:
            case CODE_USAGE_EVENTS_ID:
            case CODE_INSTALL_APPLICATIONS_ID:
            case CODE_UNINSTALL_APPLICATIONS_ID:
                // An id URI limits the update to that one row, whatever selection was passed.
                selection = "_id = ?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                break;
            case CODE_DEVICE:
            case CODE_USER:
            case CODE_APPLICATIONS:
            case CODE_UNINSTALLABLE_APPLICATIONS:
            case CODE_APPLICATION_SIZES:
            case CODE_CPU_USAGES:
            case CODE_DEVICE_NETWORK_USAGES:
            case CODE_APPLICATION_NETWORK_USAGES:
            case CODE_RECENT_TASKS:
            case CODE_RUNNING_APP_PROCESSES:
            case CODE_CONNECTIONS:
            case CODE_PERMISSIONS:
            case CODE_USAGE_EVENTS:
            case CODE_INSTALL_APPLICATIONS:
            case CODE_UNINSTALL_APPLICATIONS:
                // Collection URIs apply the caller's selection; a null selection updates every
                // row.
                break;
            default:
                return -1;
        }

        SQLiteDatabase database = mOpenHelper.getWritableDatabase();
        try {
            // On SQLiteException the stack trace is printed and -1 is returned below.
            return database.update(parseTable(uri), values, selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        return -1;
    }
}
