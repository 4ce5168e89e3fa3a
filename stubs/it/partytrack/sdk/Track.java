/*
 * Stand-in for the PartyTrack ad-tracking SDK (it.partytrack.sdk.Track), which no registry serves.
 * It holds only the member the app calls, and start does nothing: no network, no stored state.
 */
package it.partytrack.sdk;

import android.content.Context;

public final class Track {

    private Track() {
    }

    public static void start(final Context context, final int appId, final String appKey) {
    }
}
