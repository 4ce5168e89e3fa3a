/*
 * Mutable holder for one app's name, icon and code, data and cache sizes, plus a selection flag.
 * Callers read and write the fields directly.
 */
package jp.co.alvador.octettruss.android.b;

import android.graphics.drawable.Drawable;

public class AppStorageItem {
	public String packageName;
	public String name;
	public Drawable icon;
	public long codeSize;
	public long dataSize;
	public long cacheSize;
	public boolean selected;

	public AppStorageItem(String packageName, String name, Drawable icon, long codeSize, long dataSize,
	                      long cacheSize) {
		this.packageName = packageName;
		this.name = name;
		this.icon = icon;
		this.codeSize = codeSize;
		this.dataSize = dataSize;
		this.cacheSize = cacheSize;
	}

	/**
	 * Sum of the three sizes, for example 100 + 40 + 10 = 150. A long sum is used, so large sizes
	 * stay exact.
	 */
	public long getTotalSize() {
		return codeSize + dataSize + cacheSize;
	}

	@Override
	public String toString() {
		return "AppStorageItem {" +
				" packageName: " + packageName +
				", name: " + name +
				", codeSize: " + codeSize +
				", dataSize: " + dataSize +
				", cacheSize: " + cacheSize +
				" }";
	}
}
