/*
 * Shows a what's-new page in a WebView and records the installed version code in
 * SettingActivity.PREFS_RW. The stored code is what lets MainActivity skip this screen on later
 * launches. The page asset is chosen by KEY_UNI, and the cancel button starts MainActivity again
 * and closes this screen.
 */
package org.selberio.myanmarwords;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

public class NewlyUpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whatsnew);

        ImageButton btnCancel = findViewById(R.id.imgCancel);

        SharedPreferences prefs = getSharedPreferences(SettingActivity.PREFS_RW, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        WebView wv = findViewById(R.id.wvNew);

        // When KEY_UNI is true or missing the "es" page loads, otherwise the "en" page.
        if (prefs.getBoolean(SettingActivity.KEY_UNI, true)) {
            wv.loadUrl("file:///android_asset/newly_update_es.html");
        } else {
            wv.loadUrl("file:///android_asset/newly_update_en.html");
        }

        try {
            prefsEditor.putInt(SettingActivity.KEY_VERSION,
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            prefsEditor.commit();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // MainActivity finished itself before opening this screen, so a fresh instance is
                // started here.
                Intent refresh = new Intent(getApplicationContext(),
                        MainActivity.class);
                startActivity(refresh);
                finish();
            }
        });
    }

}
