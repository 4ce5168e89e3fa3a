/*
 * Runs when the positive button on the privacy page is pressed. It always records the accepted
 * term categories. On the first activation after agreement only, it starts AppApeStats monitoring,
 * broadcasts to StartupReceiver, starts the PartyTrack SDK if that category was accepted, and sets
 * the activated flag. Once that flag is set in AppPreferences, later clicks skip all SDK start-up.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.content.Intent;
import android.view.View;

import it.partytrack.sdk.Track;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.TermCategory;
import jp.co.alvador.octettruss.android.b.TermsStore;
import jp.co.alvador.octettruss.android.receiver.StartupReceiver;

import pe.rendarex.stats.AppApeStats;

class ActivationClickListener implements View.OnClickListener {

    final PrivacyPolicyFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment PrivacyPolicyFragment
     */
    ActivationClickListener(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {
        var context = fragment.getActivity();
        // 1)Save accepted terms.
        TermsStore.acceptTerms(context, fragment.terms);

        // The flag is read before anything is activated, so the block below runs only while the
        // stored flag is still false.
        var already = AppPreferences.isActivated(context);

        // 2)Activate AppApeStats
        if (fragment.agreed && !already) {
            var config = new AppApeStats.ActivationConfig.Builder()
                    .debugMode(false)
                    .enabledMonitoring(AppApeStats.Type.CONNECTIONS, false)
                    .enabledMonitoring(AppApeStats.Type.PERMISSIONS, true)
                    .enabledMonitoring(AppApeStats.Type.USAGE_EVENTS, false);
            // The IP address permission is added to the config only when that term category is in
            // the accepted set.
            if (fragment.terms.contains(TermCategory.IP_ADDRESS)) {
                config.permission(AppApeStats.Permission.IP_ADDRESS);
            }
            AppApeStats.activate(context, config.build());
            // The broadcast is explicit, addressed to StartupReceiver by class, and is sent right
            // after AppApeStats is activated.
            context.sendBroadcast(new Intent(context, StartupReceiver.class));

            // 3)Activate PartyTrack SDK.
            if (fragment.terms.contains(TermCategory.PARTY_TRACK)) {
                var resources = fragment.getResources();
                Track.start(context, resources.getInteger(R.integer.partytrack_id),
                        resources.getString(R.string.partytrack_key));
            }

            // 4)Set activated flag.
            AppPreferences.setActivated(context, true);
        }
    }

}
