package jp.co.alvador.octettruss.android.b;

/**
 * Storage in bytes: usedSize is the space the apps take, and the usage ratio the share of the
 * storage that is not free.
 */
public class UsageSummary {
	public long usedSize;
	private long totalSize;
	private long freeSize;

	public UsageSummary(long totalSize, long freeSize, long appsSize) {
		this.totalSize = totalSize;
		this.freeSize = freeSize;
		this.usedSize = appsSize;
	}

	/**
	 * A fraction: 16 GB total with 4 GB free gives 0.75.
	 */
	public float getUsageRatio() {
		return (totalSize - freeSize) / (float) totalSize;
	}
}
