/*
 * Searches the shipped word list through MainActivity's own controls and checks the grouped result
 * list. Cases cover first-syllable and further-in matches, wildcards, rejected input, zero-width
 * spaces, Zawgyi input and single-consonant abbreviations. search runs one whole search, header
 * and oneMatch build the expected group lines, and each test compares the flattened list of group
 * titles and rows.
 */
package org.selberio.myanmarwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ibm.icu.text.Transliterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A word typed in MainActivity and searched in the shipped word list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Types the text, presses the FAB, lets the background task run; gives the groups and rows. */
    static List<String> search(MainActivity activity, String text) {
        // A fresh paused executor for each search, installed before the FAB is pressed, so the
        // search task queues where this method can run it.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ((EditText) activity.findViewById(R.id.edTxt)).setText(text);
        activity.findViewById(R.id.fab).performClick();
        // When a task is queued, a dialog must already be showing before it runs.
        if (executor.hasQueuedTasks()) {
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            executor.runAll();
        }
        // Delivers the task's result on the main thread, which sets the adapter read below.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.lvExp)).getExpandableListAdapter();
        // With no adapter the result is an empty list; otherwise each group adds its title plus
        // ":" and then its rows.
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            shown.add(adapter.getGroup(g) + ":");
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                shown.add(adapter.getChild(g, c).toString());
            }
        }
        return shown;
    }

    private static String header(MainActivity activity, int group, int count) {
        // The group title followed by the count in Myanmar digits in parentheses: a count of 3
        // gives "(၃):".
        return activity.getString(group) + " (" + Converter.convertNum(count) + "):";
    }

    /** One word that matches from its first syllable, none further in. */
    private static List<String> oneMatch(MainActivity activity, String row) {
        // Three lines: the first-syllable header with count 1, the row, and the further-in header
        // with count 0.
        return Arrays.asList(header(activity, R.string.thet_pone, 1), row, header(activity, R.string.kwel_htar, 0));
    }

    @Test
    public void unicodeWordShowsMatchesFromFirstSyllableAndFurtherIn() {
        MainActivity activity = MainActivityTest.returningUser(false);
        // Three words begin with the searched word and two contain it later; each row is the word,
        // " : " and its description.
        assertEquals(Arrays.asList(header(activity, R.string.thet_pone, 3),
                        "ကျောင်း : ပညာသင်ရာ နေရာ", "ကျောင်းသား : ကျောင်းတွင် ပညာသင်သူ",
                        "ကျောင်းဆရာ : ကျောင်းတွင် စာသင်ပေးသူ", header(activity, R.string.kwel_htar, 2),
                        "ဘုန်းကြီးကျောင်း : ဘုန်းတော်ကြီးများ သီတင်းသုံးရာ", "စာသင်ကျောင်း : စာသင်ရာ ကျောင်း"),
                search(activity, "ကျောင်း"));
    }

    @Test
    public void wildcardsStandForSyllablesAndAreCleaned() {
        MainActivity activity = MainActivityTest.returningUser(false);
        // ? stands for exactly one syllable between the two given ones.
        assertEquals(oneMatch(activity, "ဘုန်းကြီးကျောင်း : ဘုန်းတော်ကြီးများ သီတင်းသုံးရာ"),
                search(activity, "ဘုန်း?ကျောင်း"));
        // each '*' after a syllable leaves the next syllable to be matched
        assertEquals(Arrays.asList(activity.getString(R.string.not_found) + ":"), search(activity, "ဘုန်း*ကြီး*စာ"));

        List<String> shown = search(activity, "မြ*");
        // Six words start with the syllable, so the further-in group follows their six rows, at
        // positions 7 and 8.
        assertEquals(header(activity, R.string.thet_pone, 6), shown.get(0));
        assertEquals(Arrays.asList(header(activity, R.string.kwel_htar, 1), "မမြင်သာ : မြင်ရန် မလွယ်"),
                shown.subList(7, 9));

        EditText editText = activity.findViewById(R.id.edTxt);
        // Enter cleans the text: the leading wildcards go and the trailing run becomes a single *.
        editText.setText("??ကျောင်း**?");
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("ကျောင်း*", editText.getText().toString());
    }

    @Test
    public void wordWithNoMatchShowsNotFound() {
        MainActivity activity = MainActivityTest.returningUser(false);
        // A word absent from the list gives one not_found group with no rows.
        assertEquals(Arrays.asList(activity.getString(R.string.not_found) + ":"), search(activity, "ကြောင်"));
    }

    @Test
    public void emptyOrLatinInputAsksForAMyanmarWord() {
        MainActivity activity = MainActivityTest.returningUser(false);
        EditText editText = activity.findViewById(R.id.edTxt);
        // Empty text, wildcards alone, Latin letters and text with a space each give no list, the
        // please_type toast and an emptied box; ShadowToast.reset lets each case see only its own
        // toast.
        for (String text : new String[]{"", "?*", "abc", "က က"}) {
            ShadowToast.reset();
            assertEquals(Arrays.asList(), search(activity, text));
            assertEquals(activity.getString(R.string.please_type), ShadowToast.getTextOfLatestToast());
            assertEquals("", editText.getText().toString());
        }
    }

    @Test
    public void zeroWidthSpaceBetweenWordsIsDropped() {
        MainActivity activity = MainActivityTest.returningUser(false);
        // The zero-width space between the two words is removed, so they are searched as one word.
        assertEquals(oneMatch(activity, "ကျောင်းသား : ကျောင်းတွင် ပညာသင်သူ"),
                search(activity, "ကျောင်း\u200Bသား"));
    }

    @Test
    public void zawgyiInputIsSearchedInUnicodeAndShownInZawgyi() {
        Transliterator toZawgyi = Transliterator.getInstance("my-Zawgyi");
        MainActivity activity = MainActivityTest.returningUser(true);
        List<String> shown = search(activity, toZawgyi.transliterate("ကျောင်း"));
        // The search runs on Unicode, but all seven lines, as many as in the Unicode search, come
        // back in Zawgyi, the header included.
        assertEquals(7, shown.size());
        assertEquals(header(activity, R.string.thet_pone, 3), shown.get(0));
        assertEquals("\u101E\u1010\u1039\u1015\u1036\u102F (\u1043):", shown.get(0));
        assertEquals(toZawgyi.transliterate("ကျောင်း : ပညာသင်ရာ နေရာ"), shown.get(1));
        assertEquals(toZawgyi.transliterate("စာသင်ကျောင်း : စာသင်ရာ ကျောင်း"), shown.get(6));
    }

    @Test
    public void singleConsonantsFindWordsWithConsecutiveSyllablesStartingWithThem() {
        MainActivity activity = MainActivityTest.returningUser(false);
        assertEquals(oneMatch(activity, "ကျောင်းသား : ကျောင်းတွင် ပညာသင်သူ"),
                search(activity, "ကသ"));
        // a match that starts inside a failed one: မ fails at မြင်, then မြင် သာ matches, further in
        assertEquals(Arrays.asList(header(activity, R.string.thet_pone, 0), header(activity, R.string.kwel_htar, 1),
                "မမြင်သာ : မြင်ရန် မလွယ်"), search(activity, "မသ"));
    }
}
