/*
 * Builds AboutActivity and checks its title, the app name in txtAppName and the version text
 * against the build's versionName.
 */
package org.selberio.myanmarwords;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsNameAndInstalledVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals(activity.getString(R.string.action_about), activity.getTitle().toString());
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.txtAppName)).getText().toString());
        // The expected text must change whenever the build gives the package a different
        // versionName.
        assertEquals("1.1", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
    }
}
