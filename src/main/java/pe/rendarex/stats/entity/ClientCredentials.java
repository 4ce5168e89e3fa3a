package pe.rendarex.stats.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ClientCredentials {

    private static final String KEY_CLIENT_ID = "pe.rendarex.stats.client_id";

    private static final String KEY_CLIENT_SECRET = "pe.rendarex.stats.client_secret";

    public String clientId;

    public String clientSecret;

    private ClientCredentials(String clientId, String clientSecret) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    private String getClientId() {
        return clientId;
    }

    /**
     * Reads the client id and secret from this app's manifest meta-data under the two
     * pe.rendarex.stats keys. A missing key gives a null field. Returns null when the package lookup
     * fails.
     */
    public static ClientCredentials load(Context context) {

        ClientCredentials client = null;

        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // An app that declares no meta-data at all has no bundle.
            Bundle metaData = appInfo.metaData != null ? appInfo.metaData : Bundle.EMPTY;
            String clientId = metaData.getString(KEY_CLIENT_ID);
            String clientSecret = metaData.getString(KEY_CLIENT_SECRET);
            client = new ClientCredentials(clientId, clientSecret);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return client;
    }

    private String getClientSecret() {
        return clientSecret;
    }
}
