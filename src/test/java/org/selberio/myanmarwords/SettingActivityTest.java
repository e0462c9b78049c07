/*
 * Robolectric tests that SettingActivity's minus and plus buttons keep the font size between 15
 * and 29 and resize the sample label, that Save stores the checked choice and size and finishes,
 * and that Cancel finishes while storing nothing. Each test seeds the shared preferences through
 * open before building the activity, so setup reads the seeded choice and size.
 */
package org.selberio.myanmarwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * commit writes synchronously, so the values are already in place when setup creates the
     * activity and reads them.
     */
    private SettingActivity open(boolean zawgyi, int fontSize) {
        MainActivityTest.prefs().edit().putBoolean("KEY_ZG", zawgyi).putBoolean("KEY_UNI", !zawgyi)
                .putInt("FONT_SIZE", fontSize).commit();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private void click(SettingActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void sizeStepsStopAtFifteenAndTwentyNine() {
        // From 17, five minus clicks would reach 12 without a floor; the expected 15 shows that
        // the last three were ignored, and twenty plus clicks then stop at 29, not 35.
        SettingActivity activity = open(false, 17);
        TextView txtFontSize = activity.findViewById(R.id.txtFontSize);
        TextView lblSample = activity.findViewById(R.id.lblSample);
        // getTextSize reports pixels, so each expected size in sp is multiplied by scaledDensity.
        float scaled = activity.getResources().getDisplayMetrics().scaledDensity;

        click(activity, R.id.btnMinus, 5);
        assertEquals("15", txtFontSize.getText().toString());
        assertEquals(15 * scaled, lblSample.getTextSize(), 0.01);
        click(activity, R.id.btnPlus, 20);
        assertEquals("29", txtFontSize.getText().toString());
        assertEquals(29 * scaled, lblSample.getTextSize(), 0.01);
    }

    @Test
    public void saveStoresCheckedChoiceAndSizeAndSetsLocale() {
        SettingActivity activity = open(false, 20);
        assertEquals("es", activity.getResources().getConfiguration().locale.getLanguage());
        RadioButton rdUni = activity.findViewById(R.id.rdUni);
        RadioButton rdZg = activity.findViewById(R.id.rdZG);
        assertTrue(rdUni.isChecked());
        assertFalse(rdZg.isChecked());

        rdZg.performClick();
        assertFalse(rdUni.isChecked());
        // One plus click takes the seeded 20 to the 21 that Save must store.
        click(activity, R.id.btnPlus, 1);
        click(activity, R.id.btnSave, 1);

        SharedPreferences prefs = MainActivityTest.prefs();
        assertTrue(prefs.getBoolean("KEY_ZG", false));
        assertFalse(prefs.getBoolean("KEY_UNI", true));
        assertEquals(21, prefs.getInt("FONT_SIZE", 0));
        assertTrue(activity.isFinishing());
        // Reopening with the saved choice gives "en" instead of the initial "es", so the locale
        // follows the stored choice.
        assertEquals("en", open(true, 21).getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void cancelStoresNothing() {
        SettingActivity activity = open(true, 20);
        assertTrue(((RadioButton) activity.findViewById(R.id.rdZG)).isChecked());
        activity.findViewById(R.id.rdUni).performClick();
        // After switching to rdUni and lowering 20 to 18, Cancel must leave the seeded values in
        // place.
        click(activity, R.id.btnMinus, 2);
        click(activity, R.id.btnCancel, 1);

        SharedPreferences prefs = MainActivityTest.prefs();
        assertTrue(prefs.getBoolean("KEY_ZG", false));
        assertEquals(20, prefs.getInt("FONT_SIZE", 0));
        assertTrue(activity.isFinishing());
    }
}
