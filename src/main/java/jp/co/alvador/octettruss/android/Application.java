/*
 * Application subclass that does its setup only in the main process. There it publishes itself as
 * the static instance, sets the default font attribute and creates two analytics trackers with
 * exception reporting. It then runs version-based migrations. The installed version code is
 * compared with the one stored in default shared preferences, and each intermediate version's
 * steps are replayed in ascending order.
 */
package jp.co.alvador.octettruss.android;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumSet;

import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.TermCategory;
import jp.co.alvador.octettruss.android.b.TermsStore;

import pe.rendarex.stats.AppApeStats;

public class Application extends pe.rendarex.stats.Application {
	private Tracker appTracker;
	private Tracker statsTracker;
	private static Application instance;

	public static Application getInstance() {
		return instance;
	}

	private void saveVersionCode(int versionCode) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// apply writes asynchronously. The stored code is what the next launch compares the
		// installed code against.
		preferences.edit().putInt("version_code", versionCode).apply();
	}

	private void migrateVersions(int from, int to) {
		// Walks every version above the saved one up to the current one. For example, saved 605
		// and current 700 reach case 700 exactly once. A current code of 650 would reach no case.
		for (int v = from + 1; v <= to; v++) {
			switch (v) {
				case 700:
					Log.d("", "Migrate to 0.7.0");
					enableStatsPermissions();
					migrateAgreedTerms();
					break;
			}
		}
	}

	private void initFonts() {
		uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault(new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder().setFontAttrId(R.attr.fontPath).build());
	}

	private void initAnalytics() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

		appTracker = analytics.newTracker(R.xml.app_tracker);
		appTracker.enableExceptionReporting(true);

		statsTracker = analytics.newTracker(R.xml.stats_tracker);
		statsTracker.enableExceptionReporting(true);
	}

	private void checkVersionMigration() {
		int version = getVersionCode();

		// When the initialized key was never written, the current code is stored and no migration
		// step runs.
		if (!AppPreferences.hasInitializedKey(this)) {
			saveVersionCode(version);
		} else {
			int savedVersion = getSavedVersionCode();
			if (version > savedVersion) {
				migrateVersions(savedVersion, version);
			}

			// Stored even when the version did not increase, so a lower installed code also
			// overwrites the saved one.
			saveVersionCode(version);
		}
	}

	private int getVersionCode() {
		PackageManager pm = getPackageManager();
		// Stays 0 if the package lookup throws NameNotFoundException.
		int version = 0;
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			version = info.versionCode;
		} catch (PackageManager.NameNotFoundException ignored) {
		}

		return version;
	}

	private int getSavedVersionCode() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Returns 605 when nothing is stored, so an install with the initialized key but no saved
		// code still migrates through every step above 605.
		return preferences.getInt("version_code", 605);
	}

	private void enableStatsPermissions() {
		// Stats permissions are enabled only for activated installs.
		if (AppPreferences.isActivated(this)) {
			AppApeStats.enableType(this, AppApeStats.Type.PERMISSIONS);
		}
	}

	private void migrateAgreedTerms() {
		SharedPreferences appPrefs = getSharedPreferences(AppPreferences.NAME, MODE_PRIVATE);
		// Moves the legacy "agreed" flag into TermsStore as DEFAULT and then removes it, so any
		// later call finds nothing to move.
		if (appPrefs.getBoolean("agreed", false)) {
			TermsStore.acceptTerms(this, EnumSet.of(TermCategory.DEFAULT));
			appPrefs.edit().remove("agreed").apply();
		}
	}

	public Tracker getAppTracker() {
		return appTracker;
	}

	public Tracker getStatsTracker() {
		return statsTracker;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Other processes skip all setup, so getInstance returns null there and the trackers stay
		// null.
		if (isMainProcess()) {
			instance = this;
			initFonts();
			initAnalytics();
			checkVersionMigration();
			migrateAgreedTerms();
		}
	}
}
