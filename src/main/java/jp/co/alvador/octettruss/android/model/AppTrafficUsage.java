package jp.co.alvador.octettruss.android.model;

import android.graphics.drawable.Drawable;

/**
 * An app's mobile bytes over a period. The list reads them as bytes and totalUsage, and the sort
 * as totalBytes; the constructor sets all three to the same bytes.
 */
public class AppTrafficUsage {
	public String packageName;
	public String name;
	public Drawable icon;
	public long bytes;
	public long totalUsage;
	public long totalBytes;

	public AppTrafficUsage(String packageName, String name, Drawable icon, long bytes) {
		this.packageName = packageName;
		this.name = name;
		this.icon = icon;
		this.bytes = bytes;
		this.totalUsage = bytes;
		this.totalBytes = bytes;
	}
}
