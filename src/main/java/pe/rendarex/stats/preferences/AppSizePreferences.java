/*
 * Stores the code, data and cache sizes of each package as longs. The key is a prefix plus the
 * package name. One Editor, created in the constructor, collects clear and put calls, and those
 * calls return this so they can be chained. Nothing is written until applyEdits(). The getters
 * read prefs directly, so they do not see puts that have not been applied yet.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSizePreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.app_sizes_prefs";

    private static final String CODE_PREFIX = "code_";
    private static final String DATA_PREFIX = "data_";
    private static final String CACHE_PREFIX = "cache_";

    public SharedPreferences prefs;
    /**
     * Each instance from from() has its own editor. Pending edits stay in it across calls until
     * applyEdits.
     */
    public SharedPreferences.Editor editor;

    private AppSizePreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    // Factory method
    public static AppSizePreferences from(final Context context) {
        return new AppSizePreferences(context);
    }

    // Key helpers
    public static String codeKey(final String packageName) {
        // For example, codeKey("com.example.app") gives "code_com.example.app". The three prefixes
        // keep the three sizes of one package under separate keys.
        return CODE_PREFIX + packageName;
    }

    public static String dataKey(final String packageName) {
        return DATA_PREFIX + packageName;
    }

    public static String cacheKey(final String packageName) {
        return CACHE_PREFIX + packageName;
    }

    public final void applyEdits() {
        // The editor stays usable after apply, so later puts on the same instance are saved by the
        // next applyEdits call.
        editor.apply();
    }

    private AppSizePreferences clear() {
        // SharedPreferences runs a clear before the puts in the same apply. So
        // clear().putCodeSize(p, n).applyEdits() keeps n, whatever order the calls were made in.
        editor.clear();
        return this;
    }

    private AppSizePreferences putCodeSize(final String packageName, final long size) {
        editor.putLong(codeKey(packageName), size);
        return this;
    }

    private AppSizePreferences putDataSize(final String packageName, final long size) {
        editor.putLong(dataKey(packageName), size);
        return this;
    }

    private AppSizePreferences putCacheSize(final String packageName, final long size) {
        editor.putLong(cacheKey(packageName), size);
        return this;
    }

    private long getCodeSize(final String packageName) {
        // Returns -1 when no size is stored, so a stored size of 0 can be told apart from a
        // missing one. hasCodeSize checks for the key directly.
        return prefs.getLong(codeKey(packageName), -1);
    }

    private long getDataSize(final String packageName) {
        return prefs.getLong(dataKey(packageName), -1);
    }

    private long getCacheSize(final String packageName) {
        return prefs.getLong(cacheKey(packageName), -1);
    }

    private boolean hasCodeSize(final String packageName) {
        return prefs.contains(codeKey(packageName));
    }

    private boolean hasDataSize(final String packageName) {
        return prefs.contains(dataKey(packageName));
    }

    private boolean hasCacheSize(final String packageName) {
        return prefs.contains(cacheKey(packageName));
    }
}
