package jp.co.alvador.octettruss.android.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.list.DataListActivity;
import jp.co.alvador.octettruss.android.walkthrough.WalkthroughActivity;

/**
 * Launcher. Until the walkthrough has been finished once it opens the walkthrough, afterwards the
 * home; it finishes itself either way, so back does not return here.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // WalkthroughActivity sets the initialized flag when its last step is done.
        final Class next = AppPreferences.isInitialized(this) ? DataListActivity.class : WalkthroughActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
