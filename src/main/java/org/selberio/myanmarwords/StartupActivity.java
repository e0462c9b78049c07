/*
 * Asks the user to pick one of the same two flags that SettingActivity edits and saves the pick
 * into PREFS_RW as soon as a radio button is tapped. Each handler sets its own flag true and the
 * other false, commits, shows a fixed toast, then opens a different next screen and finishes
 * itself.
 */
package org.selberio.myanmarwords;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

public class StartupActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        final SharedPreferences prefsReadWrite = getSharedPreferences(SettingActivity.PREFS_RW, MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = prefsReadWrite.edit();

        RadioButton rdZg = findViewById(R.id.rdZg_sp);
        RadioButton rdUni = findViewById(R.id.rdUni_sp);

        rdZg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor.putBoolean(SettingActivity.KEY_UNI, false);
                prefsEditor.putBoolean(SettingActivity.KEY_ZG, true);
                // commit() writes synchronously, so both flags are stored before the next activity
                // is started below.
                prefsEditor.commit();
                Toast.makeText(getApplicationContext(), "\u103b\u1019\u1014\u1039\u1019\u102c\u1005\u102c\u1005\u1014\u1005\u1039\u1000\u102d\u102f \u1031\u1007\u102c\u1039\u1002\u103a\u102e\u1021\u103b\u1016\u1005\u1039\u101e\u102f\u102d\u1094 \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101c\u1032\u101c\u102d\u102f\u1000\u1039\u1015\u102b\u107f\u1015\u102e\u104b", Toast.LENGTH_SHORT).show();

                //Exit and refresh
                Intent refresh = new Intent(getApplicationContext(), NewlyUpdateActivity.class);
                // Picking rdZg leads to NewlyUpdateActivity, while rdUni leads to MainActivity;
                // finish() drops this screen so back does not return to it.
                startActivity(refresh);
                finish();
            }
        });
        // Same steps as the rdZg handler with the flags swapped and MainActivity as the
        // destination.
        rdUni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefsEditor.putBoolean(SettingActivity.KEY_UNI, true);
                prefsEditor.putBoolean(SettingActivity.KEY_ZG, false);
                prefsEditor.commit();
                Toast.makeText(getApplicationContext(), "\u1019\u103c\u1014\u103a\u1019\u102c\u1005\u102c\u1005\u1014\u1005\u103a\u1000\u102d\u102f \u101a\u1030\u1014\u102e\u1000\u102f\u1010\u103a\u1021\u1016\u103c\u1005\u103a\u101e\u102d\u102f\u1037 \u1015\u103c\u1031\u102c\u1004\u103a\u1038\u101c\u1032\u101c\u102d\u102f\u1000\u103a\u1015\u102b\u1015\u103c\u102e\u104b", Toast.LENGTH_SHORT).show();

                //Exit and refresh
                Intent refresh = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(refresh);
                finish();
            }
        });


    }
}
