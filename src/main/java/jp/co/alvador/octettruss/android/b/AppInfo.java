package jp.co.alvador.octettruss.android.b;

/**
 * A package's code, data and cache sizes in bytes, as the package stats report them.
 */
public class AppInfo {
	private String packageName;
	private long codeSize;
	private long dataSize;
	private long cacheSize;

	public AppInfo(String packageName, long codeSize, long dataSize, long cacheSize) {
		this.packageName = packageName;
		this.codeSize = codeSize;
		this.dataSize = dataSize;
		this.cacheSize = cacheSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public long getCodeSize() {
		return codeSize;
	}

	public long getDataSize() {
		return dataSize;
	}

	public long getCacheSize() {
		return cacheSize;
	}

	/**
	 * Example: 10 code + 20 data + 5 cache = 35.
	 */
	public long getTotalSize() {
		return codeSize + dataSize + cacheSize;
	}

	/**
	 * The bytes PackageSizeCollector counts for this package, which is its total size.
	 */
	public long getTraffic() {
		return getTotalSize();
	}
}
