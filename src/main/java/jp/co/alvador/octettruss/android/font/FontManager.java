package jp.co.alvador.octettruss.android.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Process-wide singleton handing out the app's two typefaces; the app names no font files, so
 * these are the system's regular and bold faces.
 */
public class FontManager {
	private static FontManager instance = null;
	private final Typeface regularTypeface;
	private final Typeface boldTypeface;

	private FontManager() {
		regularTypeface = Typeface.DEFAULT;
		boldTypeface = Typeface.DEFAULT_BOLD;
	}

	/**
	 * The context is not needed for the system faces.
	 */
	public static synchronized FontManager getInstance(Context context) {
		if (null == instance) {
			instance = new FontManager();
		}
		return instance;
	}

	public Typeface getRegularTypeface() {
		return regularTypeface;
	}

	public Typeface getBoldTypeface() {
		return boldTypeface;
	}
}
