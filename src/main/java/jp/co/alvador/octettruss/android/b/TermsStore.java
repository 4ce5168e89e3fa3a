/*
 * Records accepted term categories as a set of enum names in a private "terms" preferences file.
 * Acceptance only adds names. Reads turn the stored names back into an EnumSet.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TermsStore {
	public static void acceptTerms(Context context, EnumSet terms) {
		SharedPreferences preferences = context.getSharedPreferences("terms", Context.MODE_PRIVATE);
		Set oldAccepted = preferences.getStringSet("accepted", new HashSet());
		// The change is made on a new copy, because the set returned by getStringSet should not be
		// changed in place. Names already present are kept, and duplicates collapse.
		Set newAccepted = new HashSet<>(oldAccepted);
		Iterator iterator = terms.iterator();
		while (iterator.hasNext()) {
			TermCategory term = (TermCategory) iterator.next();
			newAccepted.add(term.toString());
		}
		preferences.edit().putStringSet("accepted", newAccepted).apply();
	}

	public static boolean hasAcceptedTerms(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("terms", Context.MODE_PRIVATE);
		Set accepted = preferences.getStringSet("accepted", new HashSet());
		// True if any category name is stored at all, whichever category it is.
		return accepted.size() > 0;
	}

	public static EnumSet getAcceptedTerms(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("terms", Context.MODE_PRIVATE);
		Set accepted = preferences.getStringSet("accepted", new HashSet());
		EnumSet acceptedTerms = EnumSet.noneOf(TermCategory.class);
		Iterator iterator = accepted.iterator();
		while (iterator.hasNext()) {
			String name = (String) iterator.next();
			// valueOf throws if a stored name matches no TermCategory constant.
			acceptedTerms.add(TermCategory.valueOf(name));
		}
		return acceptedTerms;
	}
}
