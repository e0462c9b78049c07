/*
 * Robolectric tests that StartupActivity's two radio buttons each store the chosen key and its
 * opposite in the shared preferences, show a toast, finish, and start the next screen. rdZg_sp
 * leads to NewlyUpdateActivity and rdUni_sp to MainActivity.
 */
package org.selberio.myanmarwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    /**
     * Builds a fresh activity, clicks the given radio, checks the toast and the finish, and
     * returns the class name of the started activity; a click that starts nothing makes
     * getNextStartedActivity return null and fails the test.
     */
    private String choose(int radio) {
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        activity.findViewById(radio).performClick();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void zawgyiChoiceIsStoredAndOpensWhatsNew() {
        assertEquals(NewlyUpdateActivity.class.getName(), choose(R.id.rdZg_sp));
        SharedPreferences prefs = MainActivityTest.prefs();
        assertTrue(prefs.getBoolean("KEY_ZG", false));
        assertFalse(prefs.getBoolean("KEY_UNI", true));
    }

    @Test
    public void unicodeChoiceIsStoredAndOpensMain() {
        assertEquals(MainActivity.class.getName(), choose(R.id.rdUni_sp));
        SharedPreferences prefs = MainActivityTest.prefs();
        assertTrue(prefs.getBoolean("KEY_UNI", false));
        assertFalse(prefs.getBoolean("KEY_ZG", true));
    }
}
