/*
 * Checks Converter against ICU's Zawgyi transliterators and tests its syllable splitting, input
 * checking, digit formatting, word-list cleaning and sorting, as well as CharArray comparison. The
 * helpers syllables and sorted turn Converter's results into plain strings, so each case is a
 * single assertEquals.
 */
package org.selberio.myanmarwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.icu.text.Transliterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

    /**
     * Splits the word through CharArray and returns each syllable as a String, in order.
     */
    private static List<String> syllables(String word) {
        List<String> result = new ArrayList<>();
        for (CharArray syllable : Converter.separateWord(new CharArray(word))) {
            result.add(syllable.toString());
        }
        return result;
    }

    @Test
    public void zawgyiAndUnicodeConvertBothWaysAsIcuDoes() {
        Transliterator toZawgyi = Transliterator.getInstance("my-Zawgyi");
        Transliterator toUnicode = Transliterator.getInstance("Zawgyi-my");
        String[] words = {
                "မြန်မာ", "ကျောင်း", "မင်္ဂလာပါ", "ကျွန်ုပ်",      // the words in LITERALS.md
                "အင်္ဂလိပ်", "သင်္ချိုင်း",                          // kinzi
                "ကမ္ဘာ", "ဗုဒ္ဓ", "ဥက္ကဋ္ဌ",                        // stacked consonants
                "ပြော", "သွေး", "ကြွေ", "ကျွန်တော်", "ပြည်ထောင်စု",  // e vowel before medials
                "ညွှန်", "နှုတ်", "မှု", "ကြော်ငြာ", "ဦး", "ဈေး"};   // medials, u + ii, jha
        // ICU is the reference in both directions: a word converted to Zawgyi by ICU must come
        // back unchanged through Converter, and Converter's Zawgyi must come back unchanged
        // through ICU.
        for (String unicode : words) {
            assertEquals(unicode, Converter.zg_Uni(toZawgyi.transliterate(unicode)));
            assertEquals(unicode, toUnicode.transliterate(Converter.uni_Zg(unicode)));
        }
        // Pins the exact code points Converter writes for two words, which a round trip alone
        // would not fix.
        assertEquals("\u103B\u1019\u1014\u1039\u1019\u102C", Converter.uni_Zg("မြန်မာ"));
        assertEquals("\u1019\u1002\u1064\u101C\u102C\u1015\u102B", Converter.uni_Zg("မင်္ဂလာပါ"));
    }

    @Test
    public void separateWordSplitsSyllables() {
        assertEquals(Arrays.asList("ကျွန်", "နုပ်"), syllables("ကျွန်ုပ်"));
        assertEquals(Arrays.asList("ယောက်", "ကျား"), syllables("ယောက်ျား"));
        assertEquals(Arrays.asList("မင်္", "ဂ", "လာ", "ပါ"), syllables("မင်္ဂလာပါ"));
        assertEquals(Arrays.asList("သ္", "သ"), syllables("ဿ"));
        // Each digit and each punctuation mark comes out as a syllable of its own, and the single
        // character in the previous case splits into two syllables.
        assertEquals(Arrays.asList("၁", "၂", "၃"), syllables("၁၂၃"));
        assertEquals(Arrays.asList("က", "။", "ခ"), syllables("က။ခ"));
    }

    @Test
    public void containIllegalAllowsOnlyMyanmarAndWildcards() {
        // The wildcards * and ? are legal; a Latin letter, a space or a zero-width space makes the
        // input illegal.
        assertFalse(Converter.containIllegal("မြန်*မာ?"));
        assertTrue(Converter.containIllegal("မြန်a"));
        assertTrue(Converter.containIllegal("မြန် မာ"));
        assertTrue(Converter.containIllegal("\u200B"));
    }

    @Test
    public void charArrayEqualsKeepsItsArgumentAndStartWithTakesAnEmptyPrefix() {
        CharArray stacked = new CharArray("ကမ္");
        // With false as the second argument the two forms compare equal, and the next line checks
        // that the comparison left the argument's text unaltered.
        assertTrue(new CharArray("ကမ်").equals(stacked, false));
        assertEquals("ကမ္", stacked.toString());
        // Any word starts with the empty prefix.
        assertTrue(new CharArray("က").startWith(new CharArray("")));
    }

    @Test
    public void convertNumWritesMyanmarDigits() {
        // 1205 gives four Myanmar digits, zero included.
        assertEquals("၁၂၀၅", Converter.convertNum(1205));
    }

    @Test
    public void savingWordsDropsDuplicatesAndPunctuationAndSorts() {
        // Seven inputs leave three: the repeated ခ, the punctuation ။ and -, and the entry with a
        // leading U+FEFF are all gone, and the rest come back sorted.
        List<String> saved = Converter.savingWords(Arrays.asList("ခ", "။", "က", "ခ", "\uFEFFက", "ကမ္ဘာ", "-"));
        assertEquals(Arrays.asList("က", "ကမ္ဘာ", "ခ"), saved);
        // a stem sorts before the words that extend it
        assertEquals(Arrays.asList("ကျောင်း", "ကျောင်းသား"), Converter.savingWords(Arrays.asList("ကျောင်းသား", "ကျောင်း")));
    }

    /**
     * Wraps each name in an MMWord with an empty description, so the order can depend only on the
     * names, and reads the names back after sorting.
     */
    private static List<String> sorted(String... names) {
        List<MMWord> words = new ArrayList<>();
        for (String name : names) {
            words.add(new MMWord(name, ""));
        }
        List<String> result = new ArrayList<>();
        for (MMWord word : Converter.sort(words)) {
            result.add(word.name);
        }
        return result;
    }

    @Test
    public void sortPutsWordsInDictionaryOrder() {
        // Words given in scrambled order come back in order.
        assertEquals(Arrays.asList("က", "ကမ္ဘာ", "ကျောင်း", "ခ", "မြန်မာ"), sorted("မြန်မာ", "ခ", "ကျောင်း", "က", "ကမ္ဘာ"));
        // a stem sorts before the words that extend it
        assertEquals(Arrays.asList("ကျောင်း", "ကျောင်းဆရာ", "ကျောင်းသား"), sorted("ကျောင်းသား", "ကျောင်း", "ကျောင်းဆရာ"));
    }
}
