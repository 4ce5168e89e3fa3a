package pe.rendarex.stats.model;

import android.content.Context;

import pe.rendarex.stats.entity.ConsentRecord;
import pe.rendarex.stats.preferences.SettingPreferences;

/**
 * Reads the stored settings as a ConsentRecord. The record has a date once the library has been
 * activated.
 */
public final class StatsSettingsModel {

    private static StatsSettingsModel instance;

    private StatsSettingsModel() {
    }

    public static synchronized StatsSettingsModel getInstance() {
        if (instance == null) {
            instance = new StatsSettingsModel();
        }
        return instance;
    }

    /**
     * Date is the activation time (null before activation), active tells whether it is set, and
     * types are the enabled types. No label is stored.
     */
    public static ConsentRecord loadSettings(final Context context) {
        SettingPreferences settings = new SettingPreferences(context);
        return new ConsentRecord(settings.getActivatedAt(), settings.hasActivatedAt(), null,
                settings.getEnabledTypes());
    }
}
