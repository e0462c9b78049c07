/*
 * Lets the user pick between two boolean choices stored under KEY_UNI and KEY_ZG, and a sample
 * text size, all kept in the private PREFS_RW preferences that the other activities read. One
 * editor, created in onCreate, is shared by every click handler. The size buttons only stage
 * values on it, and only the Save handler commits, so Cancel or back leaves staged values
 * unwritten. The resource locale is also switched from the stored KEY_ZG flag each time the screen
 * is created.
 */
package org.selberio.myanmarwords;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Locale;

public class SettingActivity extends AppCompatActivity {
    /**
     * Name of the preferences file that StartupActivity and TutorialActivity also open; the KEY_
     * constants below are keys inside it.
     */
    public static final String PREFS_RW = "PREFS_RW";
    public static final String KEY_UNI = "KEY_UNI";
    public static final String KEY_ZG = "KEY_ZG";
    public static final String KEY_FONTSIZE = "FONT_SIZE";
    public static final String KEY_VERSION = "KEY_VERSION";
    public static final String KEY_FIRST_RUN = "FIRST_RUN";
    private SharedPreferences prefsReadWrite;
    final String TAG = "SETTING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.action_settings));
        setContentView(R.layout.activity_setting);
        //Getting user choice
        prefsReadWrite = getSharedPreferences(PREFS_RW, MODE_PRIVATE);
        // Single editor captured by all listeners below; puts accumulate on it until commit() runs
        // in the Save handler.
        final SharedPreferences.Editor prefsEditor = prefsReadWrite.edit();
        //Change lang base on user selected
        boolean blnZg =prefsReadWrite.getBoolean(KEY_ZG, true);
        Locale myLocale = (blnZg)?new Locale("en"):new Locale("es");
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);


        //Setting switch buttons
        final RadioButton rdUni = findViewById(R.id.rdUni);
        final RadioButton rdZg = findViewById(R.id.rdZG);
        final TextView txtFontSize = findViewById(R.id.txtFontSize);
        final TextView lblSample = findViewById(R.id.lblSample);
        Button btnPlus = findViewById(R.id.btnPlus);
        Button btnMinus = findViewById(R.id.btnMinus);
        //To check the previous user selection
        if(prefsReadWrite.getBoolean(KEY_ZG, true)){
            rdZg.setChecked(true);
        }else if(prefsReadWrite.getBoolean(KEY_UNI, true)) {
            rdUni.setChecked(true);
        }


        // 0 marks a size never saved: the default 17 is shown and staged, and it is written only
        // if Save commits.
        if(prefsReadWrite.getInt(KEY_FONTSIZE, 0) == 0){
            prefsEditor.putInt(KEY_FONTSIZE, 17);
            txtFontSize.setText("17");
            lblSample.setTextSize(17);
        }else{
            txtFontSize.setText( "" +prefsReadWrite.getInt(KEY_FONTSIZE, 0));
            lblSample.setTextSize(prefsReadWrite.getInt(KEY_FONTSIZE, 0));
        }


        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the working value. A step is taken only while the result stays
                // above 14, so 15 is the floor: at 15, 14>14 fails and nothing changes.
                int fontSize = Integer.parseInt(txtFontSize.getText().toString());
                if(fontSize-1>14){
                    txtFontSize.setText("" + (fontSize-1));
                    lblSample.setTextSize(fontSize-1);
                    prefsEditor.putInt(KEY_FONTSIZE, fontSize-1 );
                }
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int fontSize = Integer.parseInt(txtFontSize.getText().toString());
                // Increments only while the result is below 30, so 29 is the ceiling: at 29, 30<30
                // fails.
                if(fontSize+1<30){
                    txtFontSize.setText("" + (fontSize+1));
                    lblSample.setTextSize(fontSize+1);
                    prefsEditor.putInt(KEY_FONTSIZE, fontSize+1 );
                }
            }
        });

        rdUni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the other button by hand leaves rdUni as the only checked one of the
                // pair.
                rdUni.setChecked(true);
                rdZg.setChecked(false);
            }
        });
        rdZg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rdUni.setChecked(false);
                rdZg.setChecked(true);
            }
        });
        //Button Save click
        Button btnSave = findViewById( R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the two flags as opposites so readers of either key agree; the same
                // commit() also writes any font size staged earlier.
                if(rdUni.isChecked()){
                    prefsEditor.putBoolean(KEY_UNI, true);
                    prefsEditor.putBoolean(KEY_ZG, false);
                    prefsEditor.commit();
                }else if(rdZg.isChecked()){
                    prefsEditor.putBoolean(KEY_UNI, false);
                    prefsEditor.putBoolean(KEY_ZG, true);
                    prefsEditor.commit();
                }
                finish();
            }
        });

        Button btnCancel = findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }//Oncreate finished.
}
