package jp.co.alvador.octettruss.android.b;

import android.graphics.drawable.Drawable;

/**
 * An app's CPU ticks summed over a range. duration starts equal to cpuTime, so sorting by duration
 * puts the largest cpuTime first.
 */
public class BatteryRecord {
	public String packageName;
	public String name;
	public Drawable icon;
	public long cpuTime;
	public long duration;

	public BatteryRecord(String packageName, String name, Drawable icon, long cpuTime) {
		this.packageName = packageName;
		this.name = name;
		this.icon = icon;
		this.cpuTime = cpuTime;
		this.duration = cpuTime;
	}
}
