/*
 * Reads the battery charge as a fraction of full scale from the sticky battery-changed broadcast.
 */
package jp.co.alvador.octettruss.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtils {

  public static float getBatteryLevel(Context context) {
    // Registering a null receiver registers nothing and only returns the last sticky intent, or
    // null.
    Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    return getBatteryLevelFromIntent(batteryStatus);
  }

  public static float getBatteryLevelFromIntent(Intent batteryIntent) {
    if (batteryIntent == null) {
      return 0f;
    }
    int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    // For example, level 50 on scale 100 gives 0.5.
    return level / (float) scale;
  }

}
