package pe.rendarex.stats.util;

import android.content.Context;

public final class StatsQuery {

    private StatsQuery() {
    }

    /**
     * The authority StatsProvider is registered under: the app's package name followed by
     * ".stats".
     */
    public static String getAuthority(final Context context) {
        return context.getPackageName() + ".stats";
    }
}
