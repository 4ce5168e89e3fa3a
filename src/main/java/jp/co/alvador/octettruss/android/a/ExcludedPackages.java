/*
 * Package names that are dropped from collected size results by exact string match.
 */
package jp.co.alvador.octettruss.android.a;

public class ExcludedPackages {
	public static final String[] packages = {
			"jp.co.alvador.octettruss.android",
			"jp.co.alvador.octettruss.android.debug",
			"android",
			"system",
			"com.android.providers.settings",
			"com.android.systemui",
			"com.android.server.telecom",
			"com.google.android.gms"
	};
}
