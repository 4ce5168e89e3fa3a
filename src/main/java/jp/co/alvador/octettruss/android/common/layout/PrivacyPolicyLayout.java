/*
 * Shows a privacy policy page in a WebView, choosing which version to load from the set of
 * accepted term categories. The URL is a string-resource base plus a version folder plus
 * privacypolicy.html. It is built at construction from the default set and rebuilt by setTerms.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.EnumSet;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.TermCategory;

public class PrivacyPolicyLayout extends LinearLayout {

    /**
     * Starts with only DEFAULT, which maps to version v1.
     */
    private EnumSet terms = EnumSet.of(TermCategory.DEFAULT);
    private WebView webView;

    public PrivacyPolicyLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_privacypolicy, this);
        webView = (WebView)view.findViewById(R.id.webview);
        webView.loadUrl(buildPolicyUrl(context, terms));

    }

    private String buildPolicyUrl(Context context, EnumSet terms) {

        String pathBase = context.getString(R.string.terms_files_path);
        String version = getPolicyVersion(terms);
        if (version == null) return null;
        // The base is joined directly, so a base ending in a slash yields the base followed by
        // v1/privacypolicy.html.
        return pathBase + version + "/privacypolicy.html";
    }

    /**
     * Exactly {DEFAULT} gives v1 and exactly {DEFAULT, PARTY_TRACK, IP_ADDRESS} gives v2. Any
     * other set, including an empty one or {DEFAULT, PARTY_TRACK}, gives null.
     */
    private String getPolicyVersion(EnumSet terms) {
        String version = null;
        if (terms.contains(TermCategory.DEFAULT) && terms.size() == 1) {
            version = "v1";
        } else if ((terms.contains(TermCategory.DEFAULT) && terms.contains(TermCategory.PARTY_TRACK))) {
            if (terms.contains(TermCategory.IP_ADDRESS) && terms.size() == 3) {
                version = "v2";
            }
        }
        return version;
    }

    /**
     * Keeps the new set and reloads the page at once.
     */
    public void setTerms(EnumSet terms) {
        this.terms = terms;
        String url = buildPolicyUrl(getContext(), terms);
        webView.loadUrl(url);
    }

}
