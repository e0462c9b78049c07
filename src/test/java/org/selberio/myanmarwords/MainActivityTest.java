/*
 * Drives MainActivity under Robolectric with chosen stored preferences and checks first-run setup,
 * the wildcard buttons, the edit box, the menu and the double back press. returningUser writes the
 * preferences before the activity is built, since the activity reads them while starting.
 * SearchTest reuses prefs and returningUser.
 */
package org.selberio.myanmarwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static SharedPreferences prefs() {
        // The same preference file the app uses, named by SettingActivity.PREFS_RW and opened in
        // mode 0, which is private mode.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SettingActivity.PREFS_RW, 0);
    }

    /** A returning user of this version who chose the given encoding. */
    static MainActivity returningUser(boolean zawgyi) {
        // commit writes synchronously, so the values are in place before buildActivity. FIRST_RUN
        // false keeps StartupActivity from opening, KEY_VERSION 2 matches what a first run stores,
        // and KEY_ZG and KEY_UNI are always opposite.
        prefs().edit().putBoolean("FIRST_RUN", false).putInt("FONT_SIZE", 20).putInt("KEY_VERSION", 2)
                .putBoolean("KEY_ZG", zawgyi).putBoolean("KEY_UNI", !zawgyi).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstRunStoresDefaultsAndOpensStartup() {
        // No preferences are written first, so the activity takes the first-run path.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertFalse(prefs().getBoolean("FIRST_RUN", true));
        assertEquals(17, prefs().getInt("FONT_SIZE", 0));
        assertEquals(2, prefs().getInt("KEY_VERSION", 0));
        assertEquals(StartupActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wildcardButtonsAppendOnlyWhereAllowed() {
        MainActivity activity = returningUser(false);
        EditText editText = activity.findViewById(R.id.edTxt);
        Button btnQ = activity.findViewById(R.id.btnQ);
        Button btnStar = activity.findViewById(R.id.btnStar);

        // In an empty box, neither wildcard is added.
        btnQ.performClick();
        btnStar.performClick();
        assertEquals("", editText.getText().toString());

        // Trace: after က, * gives က*; a second * right after * changes nothing; ? after * is
        // appended; and * after ? is refused.
        editText.setText("က");
        btnStar.performClick();
        assertEquals("က*", editText.getText().toString());
        btnStar.performClick();
        btnQ.performClick();
        assertEquals("က*?", editText.getText().toString());
        btnStar.performClick();
        assertEquals("က*?", editText.getText().toString());
    }

    @Test
    public void editBoxUsesFontSizeClearsOnTapAndShowsKeyboardOnLongTap() {
        MainActivity activity = returningUser(false);
        EditText editText = activity.findViewById(R.id.edTxt);
        float scaled = activity.getResources().getDisplayMetrics().scaledDensity;
        // FONT_SIZE 20 is in sp, so the size in px is 20 times scaledDensity, within 0.01.
        assertEquals(20 * scaled, editText.getTextSize(), 0.01);

        // the shadow's toggleSoftInput ignores the hide flag that keeps a shown keyboard up on a phone
        List<Boolean> keyboard = new ArrayList<>();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Records each request as true for show or false for hide, instead of showing a keyboard.
        shadowOf(imm).setSoftInputVisibilityHandler(keyboard::add);
        editText.setText("ကက");
        editText.setSelection(0);
        // A long tap moves the cursor to the end, so two characters put it at 2, and the first
        // keyboard request is a show.
        editText.performLongClick();
        assertEquals(2, editText.getSelectionStart());
        assertEquals(Boolean.TRUE, keyboard.get(0));

        // A plain tap empties the box.
        editText.performClick();
        assertEquals("", editText.getText().toString());
    }

    @Test
    public void menuOpensSettingsAboutAndTutorial() {
        MainActivity activity = returningUser(false);
        int[] items = {R.id.action_settings, R.id.action_about, R.id.action_tutorial};
        Class<?>[] screens = {SettingActivity.class, AboutActivity.class, TutorialActivity.class};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own menu click opened.
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void firstBackShowsPressAgainForTwoSeconds() {
        MainActivity activity = returningUser(false);

        // The first back press does not leave; it shows the press_again toast and sets the flag.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again), ShadowToast.getTextOfLatestToast());
        assertTrue(activity._doubleBackToExitPressedOnce);

        // The flag still holds after 1.9 seconds and is gone by 2.1 seconds, so it resets
        // somewhere in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(activity._doubleBackToExitPressedOnce);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(activity._doubleBackToExitPressedOnce);
    }
}
