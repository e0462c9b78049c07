/*
 * Shows the about screen: sets the title from action_about, inflates its layout and fills
 * txtVersion with the installed package's versionName; if the package manager cannot find the
 * package, the stack trace is printed and the layout's own text remains.
 */
package org.selberio.myanmarwords;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.action_about));
        setContentView(R.layout.activity_about);
        TextView txtVersion = findViewById(R.id.txtVersion);
        try {
            txtVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }
}
