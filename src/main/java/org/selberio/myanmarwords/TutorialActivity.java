/*
 * Shows a tutorial page from the app assets in a WebView, choosing the page by the KEY_UNI flag in
 * the shared PREFS_RW preferences.
 */
package org.selberio.myanmarwords;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class TutorialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.action_tutorial));
        setContentView(R.layout.activity_tutorial);
        SharedPreferences prefs = getSharedPreferences( SettingActivity.PREFS_RW, MODE_PRIVATE);
        WebView wv = findViewById(R.id.wvTutorial);
        // KEY_UNI defaults to true, so with no saved choice tutorial_es.html loads; only a stored
        // false selects tutorial_en.html.
        if(prefs.getBoolean( SettingActivity.KEY_UNI, true)){
            wv.loadUrl( "file:///android_asset/tutorial_es.html" );
        }else{
            wv.loadUrl( "file:///android_asset/tutorial_en.html" );
        }
    }
}
