/*
 * Robolectric tests that NewlyUpdateActivity and TutorialActivity load a language-specific HTML
 * page from the app assets, and that MainActivity opens NewlyUpdateActivity when the stored
 * KEY_VERSION differs. The page helper reads the URL that the shadowed WebView last loaded and
 * checks that the asset exists and has content. Setting KEY_UNI false between builds switches the
 * expected page from the _es file to the _en file.
 */
package org.selberio.myanmarwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

/** The pages shown by NewlyUpdateActivity and TutorialActivity. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The page the activity's WebView loads, after checking that it names a shipped asset. */
    private static String page(Activity activity, int webView) throws IOException {
        String url = shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
        String asset = url.replace("file:///android_asset/", "");
        try (InputStream in = activity.getAssets().open(asset)) {
            // open throws IOException for a missing asset, and a first read of -1 would mean an
            // empty file.
            assertTrue(in.read() > -1);
        }
        return asset;
    }

    @Test
    public void whatsNewFollowsTheChoiceStoresVersionAndCloses() throws IOException {
        NewlyUpdateActivity activity = Robolectric.buildActivity(NewlyUpdateActivity.class).setup().get();
        assertEquals("newly_update_es.html", page(activity, R.id.wvNew));
        // Setup stores KEY_VERSION 2; mainOpensWhatsNewWhenStoredVersionDiffers seeds 1 so that
        // MainActivity sees a different version.
        assertEquals(2, MainActivityTest.prefs().getInt("KEY_VERSION", 0));

        activity.findViewById(R.id.imgCancel).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        MainActivityTest.prefs().edit().putBoolean("KEY_UNI", false).commit();
        activity = Robolectric.buildActivity(NewlyUpdateActivity.class).setup().get();
        assertEquals("newly_update_en.html", page(activity, R.id.wvNew));
    }

    @Test
    public void mainOpensWhatsNewWhenStoredVersionDiffers() {
        // The stored version 1 differs from the 2 that NewlyUpdateActivity writes, so MainActivity
        // must start NewlyUpdateActivity.
        MainActivityTest.prefs().edit().putBoolean("FIRST_RUN", false).putInt("KEY_VERSION", 1).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NewlyUpdateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tutorialFollowsTheChoice() throws IOException {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals("tutorial_es.html", page(activity, R.id.wvTutorial));
        // The title must come from the action_tutorial string resource.
        assertEquals(activity.getString(R.string.action_tutorial), activity.getTitle().toString());

        MainActivityTest.prefs().edit().putBoolean("KEY_UNI", false).commit();
        activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals("tutorial_en.html", page(activity, R.id.wvTutorial));
    }
}
