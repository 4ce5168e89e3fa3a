/*
 * Holds constants only: build identity, the debug flag, the two API endpoints, and the time values
 * used for syncing, retries, uploads, timeouts, caching and reports. Nothing is computed at run
 * time.
 */
package pe.rendarex.stats;

public final class StatsConfig {

    // Build info
    public static final String APPLICATION_ID = "pe.rendarex.stats";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 901;
    public static final String VERSION_NAME = "0.9.1";

    // Debug flag
    public static final boolean DEBUG = false;

    // API Endpoints
    public static final String API_URL = "https://api.stats.example";
    public static final String API_URL_STAGING = "http://api.stats.staging.example";

    // Time intervals (milliseconds)
    public static final long INTERVAL_3_HOURS = 3 * 60 * 60 * 1000L;
    /**
     * The L on the last factor makes these products long; the int version of three hours still
     * fits, as 10,800,000 ms is far below the int maximum of about 2.1 billion.
     */
    public static final long INTERVAL_1_HOUR = 60 * 60 * 1000L;
    public static final long INTERVAL_1_MINUTE = 60 * 1000L;

    /** 3 hours in milliseconds as int */
    public static final int INTERVAL_3_HOURS_MILLIS_INT = 3 * 60 * 60 * 1000;

    /** 1 second in milliseconds */
    public static final int MILLIS_PER_SECOND = 1000;

    /**
     * The sync, retry, upload, cache, session, refresh and report constants alias the hour and
     * minute intervals, so changing INTERVAL_1_HOUR or INTERVAL_1_MINUTE changes each constant
     * that names it.
     */
    public static final long SYNC_INTERVAL_1_HOUR = INTERVAL_1_HOUR;
    public static final long SYNC_INTERVAL_1_MINUTE = INTERVAL_1_MINUTE;

    public static final long RETRY_INTERVAL_1_HOUR = INTERVAL_1_HOUR;
    public static final long RETRY_INTERVAL_1_MINUTE = INTERVAL_1_MINUTE;

    public static final long UPLOAD_INTERVAL_1_HOUR = INTERVAL_1_HOUR;

    public static final long REQUEST_TIMEOUT_10_SECONDS = 10_000L;
    public static final long CONNECT_TIMEOUT_5_SECONDS = 5_000L;
    public static final long CACHE_EXPIRY_1_HOUR_A = INTERVAL_1_HOUR;
    public static final long CACHE_EXPIRY_1_HOUR_B = INTERVAL_1_HOUR;
    public static final long SESSION_EXPIRY_1_HOUR = INTERVAL_1_HOUR;

    public static final long CONFIG_REFRESH_1_HOUR = INTERVAL_1_HOUR;

    public static final long STATS_REPORT_INTERVAL_1_HOUR = INTERVAL_1_HOUR;
}
