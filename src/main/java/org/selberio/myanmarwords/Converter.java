/*
 * Rewrites Myanmar-script text between two spellings, splits it into syllables, sorts and filters
 * word lists, and searches a word list stored as an app asset. Most paths go through separateWord,
 * which normalizes a CharArray with changeB4 and then cuts it into syllable CharArrays; search,
 * searchByChar, uni_Zg and sort all work on those lists. zg_Uni runs correctPosition and
 * correctWords, maps code points through three index-aligned tables with special cases, then runs
 * correctWordsAfter, a reordering loop and correctPositionAfter. uni_Zg converts each syllable
 * with convertToZg and lets zgCombine rewrite neighbouring syllables before joining them. Several
 * helpers write into the CharArray or list they are given, so the caller's object changes too.
 */
package org.selberio.myanmarwords;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class Converter
{
    final static String TAG = "CONVERTER_ACTIVITY";
    /**
     * Sorted key column for the Arrays.binarySearch in zg_Uni. Entry k equals codePoint[k][0] and
     * codePoint_B4[k][0], so the index found addresses all three tables at once. A new code point
     * needs a row at the same sorted position in each of them; otherwise the search or the row
     * lookups no longer line up.
     */
    public final static int[] codeArr =    {0x1033, 0x1034, 0x1039, 0x103A, 0x103B, 0x103C, 0x103D, 0x105A, 0x1060,
            0x1061, 0x1062, 0x1063, 0x1065, 0x1066, 0x1067, 0x1068, 0x1069, 0x106A, 0x106B,
            0x106C, 0x106D, 0x106E, 0x106F, 0x1070, 0x1071, 0x1072, 0x1073, 0x1074, 0x1075,
            0x1076, 0x1077, 0x1078, 0x1079, 0x107A, 0x107B, 0x107C, 0x107D, 0x107E, 0x107F,
            0x1080, 0x1081, 0x1082, 0x1083, 0x1084, 0x1085, 0x1086, 0x1087, 0x1088, 0x1089,
            0x108A, 0x108E, 0x108F, 0x1090, 0x1091, 0x1092, 0x1093, 0x1094, 0x1095, 0x1097};

    public final static char OutMyit = 0x1037;
    public final static char AThet = 0x103A;
    /**
     * PepThet and AThet are checked at the end of a query syllable by contains when it decides
     * dEq.
     */
    public final static char PepThet = 0x1039;
    public final static char Wissa = 0x1038;
    public final static char ThetWai = 0x1031;

    /**
     * Returned by both contains overloads when there is no match; search and searchByChar discard
     * any word with a negative result.
     */
    private final static int NOT_FOUND = -1;

    /**
     * Replacement column: zg_Uni overwrites a char equal to codePoint[k][0] with codePoint[k][1].
     * The mapping is many-to-one, for example 0x107E through 0x1084 all become 0x103C, so the
     * extra prefixes from the two tables below and the later passes are what keep such results
     * apart.
     */
    public final static int[][] codePoint = {
            {0x1033, 0x102F}, {0x1034, 0x1030}, {0x1039, 0x103A}, {0x103A, 0x103B}, {0x103B, 0x103C},
            {0x103C, 0x103D}, {0x103D, 0x103E}, {0x105A, 0x103A}, {0x1060, 0x1000}, {0x1061, 0x1001},
            {0x1062, 0x1002}, {0x1063, 0x1003}, {0x1065, 0x1005}, {0x1066, 0x1006}, {0x1067, 0x1006},
            {0x1068, 0x1007}, {0x1069, 0x1008}, {0x106A, 0x1009}, {0x106B, 0x100A}, {0x106C, 0x100B},
            {0x106D, 0x100C}, {0x106E, 0x100D}, {0x106F, 0x100E}, {0x1070, 0x100F}, {0x1071, 0x1010},
            {0x1072, 0x1010}, {0x1073, 0x1011}, {0x1074, 0x1011}, {0x1075, 0x1012}, {0x1076, 0x1013},
            {0x1077, 0x1014}, {0x1078, 0x1015}, {0x1079, 0x1016}, {0x107A, 0x1017}, {0x107B, 0x1018},
            {0x107C, 0x1019}, {0x107D, 0x103B}, {0x107E, 0x103C}, {0x107F, 0x103C}, {0x1080, 0x103C},
            {0x1081, 0x103C}, {0x1082, 0x103C}, {0x1083, 0x103C}, {0x1084, 0x103C}, {0x1085, 0x101C},
            {0x1086, 0x103F}, {0x1087, 0x103E}, {0x1088, 0x102F}, {0x1089, 0x1030}, {0x108A, 0x103E},
            {0x108E, 0x1036}, {0x108F, 0x1014}, {0x1090, 0x101B}, {0x1091, 0x100D}, {0x1092, 0x100C},
            {0x1093, 0x1018}, {0x1094, 0x1037}, {0x1095, 0x1037}, {0x1097, 0x100B}
    };

    /**
     * Prefix column in the same row order. 0 adds nothing, a positive value is inserted just
     * before the replaced char, and -1 sends zg_Uni to codePoint_TRI for a two-char prefix.
     * Example: the 0x1060 row turns one char into 0x1039 0x1000.
     */
    public final static int[][] codePoint_B4 = {
            {0x1033, 0}, {0x1034, 0}, {0x1039, 0}, {0x103A, 0}, {0x103B, 0},
            {0x103C, 0}, {0x103D, 0}, {0x105A, 0x102B}, {0x1060, 0x1039}, {0x1061, 0x1039},
            {0x1062, 0x1039}, {0x1063, 0x1039}, {0x1065, 0x1039}, {0x1066, 0x1039}, {0x1067, 0x1039},
            {0x1068, 0x1039}, {0x1069, 0x1039}, {0x106A, 0}, {0x106B, 0}, {0x106C, 0x1039},
            {0x106D, 0x1039}, {0x106E, -1}, {0x106F, -1}, {0x1070, 0x1039}, {0x1071, 0x1039},
            {0x1072, 0x1039}, {0x1073, 0x1039}, {0x1074, 0x1039}, {0x1075, 0x1039}, {0x1076, 0x1039},
            {0x1077, 0x1039}, {0x1078, 0x1039}, {0x1079, 0x1039}, {0x107A, 0x1039}, {0x107B, 0x1039},
            {0x107C, 0x1039}, {0x107D, 0}, {0x107E, 0}, {0x107F, 0}, {0x1080, 0},
            {0x1081, 0}, {0x1082, 0}, {0x1083, 0}, {0x1084, 0}, {0x1085, 0x1039},
            {0x1086, 0}, {0x1087, 0}, {0x1088, 0x103E}, {0x1089, 0x103E}, {0x108A, 0x103D},
            {0x108E, 0x102D}, {0x108F, 0}, {0x1090, 0}, {0x1091, -1}, {0x1092, -1},
            {0x1093, 0x1039}, {0x1094, 0}, {0x1095, 0}, {0x1097, -1}
    };

    /**
     * Two-char prefixes for exactly the five rows whose codePoint_B4 value is -1. zg_Uni finds the
     * row by column 0 and places column 1, then column 2, before the replaced char, so 0x106E
     * becomes 0x100D 0x1039 0x100D. The hard-coded loop bound of 5 in zg_Uni must match this
     * table's length.
     */
    public final static int[][] codePoint_TRI = {
            {0x106E, 0x100D, 0x1039}, {0x106F, 0x100D, 0x1039}, {0x1091, 0x100F, 0x1039},
            {0x1092, 0x100B, 0x1039}, {0x1097, 0x100B, 0x1039}
    };

    /**
     * Returns dictionary words matching a syllable query. Words matching from their first syllable
     * come first. If any words match further in, a "---"/"---" MMWord follows as a separator, then
     * those words. If the asset cannot be opened, the result is an empty list.
     */
    public static List<MMWord> search(Context context, String in)
    {
        List<MMWord> result = new ArrayList<>();

        // isPunc accepts '*' and '?', so separateWord turns each wildcard into its own one-char
        // element, which is how contains recognizes them.
        CharArray searchWords = new CharArray(in);
        List<CharArray> searchList = separateWord(searchWords);

        // resultOne holds words whose match starts at syllable 0, and resultTwo holds words whose
        // match starts later.
        List<MMWord> resultOne = new ArrayList<>();
        List<MMWord> resultTwo = new ArrayList<>();

        ObjectInputStream inFile;

        try
        {
            // The asset is read as a stream of serialized MMWord objects, not as text. Each
            // readObject call yields one entry.
            inFile = new ObjectInputStream(
                    context.getAssets().open("Word_Uni.txt"));
        }
        catch (IOException e)
        {
            return result;
        }

        try
        {
            // The loop has no exit condition of its own. Reading past the last object throws an
            // EOFException, an IOException that the catch below treats as the normal end. A
            // ClassNotFoundException also stops reading, keeping the matches gathered so far.
            while (true)
            {
                MMWord mmWord = (MMWord) inFile.readObject();
                CharArray mmWords = new CharArray(mmWord.name);
                List<CharArray> mmList = separateWord(mmWords);

                // The same searchList is passed for every word, and contains removes and collapses
                // wildcards in it. After the first word the query is already reduced, and
                // repeating those steps on a reduced list changes nothing.
                int rst = contains(mmList, searchList);

                if(rst == 0)
                {
                    resultOne.add(mmWord);
                }
                else if(rst > 0)
                {
                    resultTwo.add(mmWord);
                }
            }
        }
        catch (IOException | ClassNotFoundException ignored)
        {
            // End of the word file
        }
        finally
        {
            try
            {
                inFile.close();
            }
            catch (IOException ignored)
            {
            }

            // Assembled in finally so that matches collected before the loop ended are kept.
            // Exceptions other than the two caught ones still propagate after this block, and the
            // return below is then not reached.
            result = new ArrayList<>(resultOne);

            if(resultTwo.size() > 0)
            {
                result.add(new MMWord("---", "---"));
                result.addAll(resultTwo);
            }
        }
        return result;
    }

    /**
     * Works like search, but the query stays one CharArray. Each of its chars is compared with the
     * first char of one syllable, so a string of initials finds words whose consecutive syllables
     * begin with those chars.
     */
    public static List<MMWord> searchByChar(Context context, String in)
    {
        List<MMWord> result = new ArrayList<>();
        CharArray searchChars = new CharArray(in);

        List<MMWord> resultOne = new ArrayList<>();
        List<MMWord> resultTwo = new ArrayList<>();

        ObjectInputStream inFile;

        try
        {
            inFile = new ObjectInputStream(
                    context.getAssets().open("Word_Uni.txt"));
        }
        catch (IOException e)
        {
            return result;
        }

        try
        {
            while (true)
            {
                MMWord mmWord = (MMWord) inFile.readObject();
                CharArray mmWords = new CharArray(mmWord.name);
                List<CharArray> mmList = separateWord(mmWords);

                // searchChars is shared by every word, and contains removes '*' from it in place
                // during the first call.
                int rst = contains(mmList, searchChars);

                if(rst == 0)
                {
                    resultOne.add(mmWord);
                }
                else if(rst > 0)
                {
                    resultTwo.add(mmWord);
                }
            }
        }
        catch (IOException | ClassNotFoundException ignored)
        {
            // End of the word file
        }
        finally
        {
            try
            {
                inFile.close();
            }
            catch (IOException ignored)
            {
            }

            result = new ArrayList<>(resultOne);
            
            if(resultTwo.size() > 0)
            {
                result.add(new MMWord("---", "---"));
                result.addAll(resultTwo);
            }
        }

        return result;
    }

    /**
     * Returns true at the first char outside 0x1000–0x1097 that is not the '*' or '?' wildcard; an
     * empty string gives false.
     */
    public static boolean containIllegal(String text)
    {
        boolean illegal = false;

        //Check Text is Myanmar unicode
        char chA[] = text.toCharArray();

        for (char ch : chA)
        {
            if ((ch < 0x1000 | ch > 0x1097) && (ch != '*') && (ch != '?'))
            {
                illegal = true;
                break;
            }
        }

        return illegal;
    }

    /**
     * Returns the first index in longList where the query syllables match, or NOT_FOUND, after
     * normalizing the query list in place. '?' stands for exactly one syllable. A '*' right after
     * a query syllable makes that syllable a prefix test (startWith) instead of an equals test.
     * Example: query [A, *, B] matches at i when longList[i] starts with A and longList[i + 1]
     * equals B.
     */
    private static int contains(List<CharArray> longList, List<CharArray> shortList)
    {
        boolean isContain = false;
        int i = 0;

        // Leading wildcards are dropped, so index 0 holds a real syllable for the checks below.
        while (shortList.get(0).get(0) == '*' || shortList.get(0).get(0) == '?')
        {
            shortList.remove(0);
        }

        // A '?' followed by '*' collapses to '?'. Stepping i back after each removal makes the
        // same '?' check the next element again, so in ?** both '*' entries go.
        for (i = 0; i < shortList.size(); i++)
        {
            if (i + 1 < shortList.size())
            {
                if (shortList.get(i).get(0) == '?')
                {
                    if (shortList.get(i + 1).get(0) == '*')
                    {
                        shortList.remove(i + 1);
                        i--;
                    }
                }
            }

        }

        // Runs of '*' collapse to one in the same way. Starting at 1 is enough because index 0 is
        // no longer a wildcard.
        for (i = 1; i < shortList.size(); i++)
        {
            if (i + 1 < shortList.size())
            {
                if (shortList.get(i).get(0) == '*')
                {
                    if (shortList.get(i + 1).get(0) == '*')
                    {
                        shortList.remove(i + 1);
                        i--;
                    }
                }
            }
        }

        // Trailing '?' entries are removed, so the last element is a syllable or '*'.
        while (shortList.get(shortList.size() - 1).get(0) == '?')
        {
            shortList.remove(shortList.size() - 1);
        }

        boolean dEq = false;

        // dEq becomes true when some query syllable ends in PepThet or AThet and is directly
        // followed by a real syllable rather than a wildcard. It is passed as the second argument
        // of every equals call during matching.
        for (i = 0; i < shortList.size(); i++)
        {
            CharArray tmpCA = shortList.get(i);

            if (tmpCA.get(tmpCA.length - 1) == PepThet | tmpCA.get(tmpCA.length - 1) == AThet)
            {
                if (i + 1 < shortList.size())
                {
                    CharArray tmpCA1 = shortList.get(i + 1);
                    if (tmpCA1.get(0) != '*' && tmpCA1.get(0) != '?')
                    {
                        dEq = true;
                        break;
                    }
                }
            }
        }

        // Tries each start position in turn and breaks at the first match, so the result is the
        // earliest matching index.
        for (i = 0; i < longList.size(); i++)
        {
            if (shortList.size() > 1)
            {
                // A '*' as the second element makes the first syllable a prefix test. The copy
                // drops that '*', so index j of tmpList lines up with longList[i + j].
                if (shortList.get(1).get(0) == '*')
                {
                    List<CharArray> tmpList = new ArrayList<>();
                    tmpList.addAll(shortList);
                    tmpList.remove(1);

                    if (longList.get(i).startWith(tmpList.get(0)))
                    {
                        isContain = true;

                        // Walks the rest of the query. A '?' accepts any syllable that exists, and
                        // running past the end of longList fails. A syllable followed by '*' must
                        // be a prefix of longList[i + j], with that '*' removed from the copy to
                        // keep offsets aligned. Any other syllable must be equal.
                        for (int j = 1; j < tmpList.size(); j++)
                        {
                            if (i + j < longList.size() && tmpList.get(j).get(0) == '?')
                            {
                                continue;
                            } else
                            {
                                if (i + j >= longList.size())
                                {
                                    isContain = false;
                                    break;
                                }

                                if (j + 1 < tmpList.size() && tmpList.get(j + 1).get(0) == '*')
                                {
                                    tmpList.remove(j + 1);
                                    if (longList.get(i + j).startWith(tmpList.get(j)))
                                    {
                                        continue;
                                    } else
                                    {
                                        isContain = false;
                                        break;
                                    }
                                } else
                                {
                                    if (!longList.get(i + j).equals(tmpList.get(j), dEq))
                                    {
                                        isContain = false;
                                        break;
                                    }
                                }
                            }
                        }

                        if (isContain)
                        {
                            Log.d(TAG, "" + i);
                            break;
                        }
                    }
                } else
                {
                    if (longList.get(i).equals(shortList.get(0), dEq))
                    {
                        isContain = true;

                        // A copy is used because the loop removes '*' entries, and shortList must
                        // stay whole for the next start position.
                        List<CharArray> tmpList = new ArrayList<>();
                        tmpList.addAll(shortList);

                        for (int j = 1; j < tmpList.size(); j++)
                        {
                            if (i + j < longList.size() && tmpList.get(j).get(0) == '?')
                            {
                                continue;
                            } else
                            {
                                if (i + j >= longList.size())
                                {
                                    isContain = false;
                                    break;
                                }

                                if (j + 1 < tmpList.size() && tmpList.get(j + 1).get(0) == '*')
                                {
                                    tmpList.remove(j + 1);
                                    if (longList.get(i + j).startWith(tmpList.get(j)))
                                    {
                                        continue;
                                    } else
                                    {
                                        isContain = false;
                                        break;
                                    }
                                } else
                                {
                                    if (!longList.get(i + j).equals(tmpList.get(j), dEq))
                                    {
                                        isContain = false;
                                        break;
                                    }
                                }
                            }
                        }

                        if (isContain)
                        {
                            Log.d(TAG, "" + i);
                            break;
                        }
                    }
                }
            } else
            {
                // The single remaining element is a real syllable, so one equal syllable is a
                // match.
                if (longList.get(i).equals(shortList.get(0), dEq))
                {
                    isContain = true;
                    Log.d(TAG, "" + i);
                    break;
                }
            }
        }

        // Without a match, i has run to longList.size(), so it is replaced by NOT_FOUND.
        if (isContain)
            Log.d(TAG, longList.toString() + ": i (after) : " + i);
        else
            i = NOT_FOUND;

        return i;
    }

    /**
     * Matches query chars against the first char of consecutive syllables and returns the index of
     * the first syllable of the match, or NOT_FOUND. A word with fewer syllables than the query
     * has chars is rejected without scanning.
     */
    private static int contains(List<CharArray> longList, CharArray charArr)
    {
        boolean isContain = false;
        int i = 0;
        int j = 0;

        // '*' is removed from the shared charArr in place. '?' is kept, and below it consumes one
        // syllable without any comparison.
        for (i = 0; i < charArr.length; i++)
        {
            if(charArr.get(i) == '*')
                charArr.remove(i, 1);
        }

        if(longList.size() >= charArr.length)
        {
            Log.d(TAG, charArr.toString());

            for (i = 0; i < longList.size(); i++)
            {
                // Stop once a match can no longer fit into the rest of the list
                if(!isContain && i > longList.size() - charArr.length)
                    break;

                if (charArr.get(j) == '?')
                {
                    j++;
                }
                else if(longList.get(i).get(0) == charArr.get(j))
                {
                    Log.d(TAG, "LongList : " + longList.get(i).get(0));
                    Log.d(TAG, "charArr : " + charArr.get(j));

                    isContain = true;
                    j++;
                }
                else
                {
                    // On a mismatch, i -= j rewinds to the syllable where this attempt began, and
                    // the loop's i++ retries one syllable later with j reset. Example: query [a,
                    // b] against syllables starting a, a, b. At i = 1 the second a fails against
                    // b, so i becomes 0. The next attempt starts at i = 1 and matches a, then b at
                    // i = 2.
                    isContain = false;
                    i -= j;
                    j = 0;
                }

                if(j == charArr.length && isContain)
                    break;
            }

            if(isContain)
            {
                // i points at the last matched syllable, so subtracting length - 1 gives the
                // first. In the example above the loop breaks at i = 2, and the result is 2 - 2 +
                // 1 = 1.
                return i - charArr.length + 1;
            }
        }

        return NOT_FOUND;
    }

    /**
     * Returns a new list of the distinct input strings, ordered with CharArray.compare. Strings
     * starting with 0xFEFF or with a char isPunc accepts are left out. Duplicates are caught with
     * List.contains. The ordering is an exchange sort that swaps tmp[i] and tmp[j] whenever
     * tmp1.compare(tmp2) returns 1, so every pair is compared.
     */
    public static List<String> savingWords(List<String> words)
    {
        List<String> tmp = new ArrayList<>();

        for (String item : words)
        {
            if (item.charAt(0) != 0xfeff && !isPunc(item.charAt(0)))
            {
                if(tmp.contains(item))
                    continue;

                tmp.add(item);
            }
        }

        for (int i = 0; i < tmp.size() - 1; i++)
        {
            for (int j = i + 1; j < tmp.size(); j++)
            {
                CharArray tmp1 = new CharArray(tmp.get(i));
                CharArray tmp2 = new CharArray(tmp.get(j));

                if (tmp1.compare(tmp2) == 1)
                    Collections.swap(tmp, i, j);
            }
        }

        return tmp;
    }

    /**
     * Rewrites a string in passes: position and word fixes, then the table mapping with the
     * special cases below, then correctWordsAfter and a loop that moves 0x1031 and 0x103C behind
     * the base char, and finally correctPositionAfter. charAt(0) is read before any check, so the
     * input must be non-empty.
     */
    public static String zg_Uni(String zg)
    {
        String s = zg;

        if (s.charAt(0) == 0xfeff)
        {
            s = s.substring(1);
        }

        CharArray chArr = new CharArray(s);

        // correctPosition runs first and correctWords then works on its result. Both return the
        // array they were given, so this order is fixed before any table lookup.
        chArr = correctWords(correctPosition(chArr));

        for (int i = 0; i < chArr.length; i++)
        {
            // The row found indexes all three tables. A negative result means the char is not in
            // codeArr and falls through to the special cases.
            int code = Arrays.binarySearch(codeArr, chArr.get(i));

            if (code > -1)
            {
                chArr.set((char) codePoint[code][1], i);

                // A positive prefix is inserted at i, which pushes the replaced char to i + 1. i
                // += 1, plus the loop's i++, moves past both, so the replaced char is not mapped a
                // second time.
                if (codePoint_B4[code][1] != 0)
                {
                    if (codePoint_B4[code][1] > 0)
                    {
                        chArr.insert((char) codePoint_B4[code][1], i);
                        i += 1;
                    }
                    else
                    {
                        // A negative prefix uses the codePoint_TRI row with the same source code
                        // point. Inserting column 2 and then column 1 at i leaves column 1 first,
                        // and i += 2 skips both inserted chars and the replaced one.
                        for (int j = 0; j < 5; j++)
                        {
                            if (codePoint_TRI[j][0] == codePoint[code][0])
                            {
                                chArr.insert((char) codePoint_TRI[j][2], i);
                                chArr.insert((char) codePoint_TRI[j][1], i);
                                i += 2;
                                break;
                            }
                        }
                    }
                }
            } else
            {
                // After 0x104E the three chars 0x1004 0x103A 0x1038 are inserted, and i += 3 skips
                // them. convertToZg removes the three chars after a leading 0x104E.
                if (chArr.get(i) == 0x104E)
                {
                    chArr.insert(new char[]{0x1004, 0x103A, 0x1038}, i + 1);
                    i += 3;
                } else if (chArr.get(i) == 0x1064)
                {
                    if (i > 0 && chArr.get(i - 1) == 0x103B)
                    {
                        chArr.exchange(i - 1);
                    } else if (i > 1 && chArr.get(i - 2) == 0x103C)
                    {
                        chArr.remove(i, 1);
                        chArr.insert(new char[]{0x1004, 0x103A, 0x1039}, i - 2);
                    } else
                    {
                        chArr.set(chArr.get(i - 1), i);
                        chArr.set((char) 0x1004, i - 1);
                        chArr.insert(new char[]{0x103A, 0x1039}, i);
                    }

                    i += 2;
                } else if (chArr.get(i) == 0x108B)
                {
                    if (i + 1 < chArr.length && chArr.get(i + 1) == 0x103B)
                    {
                        chArr.exchange(i);
                    }

                    chArr.set((char) 0x102D, i);

                    if ((i > 1 && chArr.get(i - 2) == 0x103C) | (i > 0 && chArr.get(i - 1) == 0x103B))
                    {
                        chArr.insert(new char[]{0x1004, 0x103A, 0x1039}, i - 2);
                    } else
                        chArr.insert(new char[]{0x1004, 0x103A, 0x1039}, i - 1);

                    i += 3;
                } else if (chArr.get(i) == 0x108C)
                {
                    chArr.set((char) 0x102E, i);

                    if (i > 0 && chArr.get(i - 1) == 0x103B)
                    {
                        chArr.insert(new char[]{0x1004, 0x103A, 0x1039}, i - 2);
                    } else
                        chArr.insert(new char[]{0x1004, 0x103A, 0x1039}, i - 1);

                    i += 3;
                } else if (chArr.get(i) == 0x108D)
                {
                    chArr.set((char) 0x1036, i);

                    if (i > 1 && chArr.get(i - 2) == 0x103C)
                    {
                        chArr.insert(new char[]{0x1004, 0x103A, 0x1039}, i - 2);
                    } else
                        chArr.insert(new char[]{0x1004, 0x103A, 0x1039}, i - 1);

                    i += 3;
                } else if (chArr.get(i) == 0x1096)
                {
                    chArr.set((char) 0x103D, i);
                    chArr.insert(new char[]{0x1039, 0x1010}, i);

                    i += 2;
                }
            }
        }

        // Runs on the mapped text, before the loop below moves 0x1031 and 0x103C.
        chArr = correctWordsAfter(chArr);

        // Moves each 0x1031, and each 0x103C not already handled together with a 0x1031, from in
        // front of the following base char to behind it, and sometimes behind the marks after it.
        // The amount added to i decides whether a moved 0x1031 is examined again on a later pass.
        for (int i = 0; i < chArr.length; i++)
        {
            if (chArr.get(i) == 0x1031)
            {
                // 0x1031 0x103C C becomes C 0x103C 0x1031 through the three sets. When C is a base
                // char followed by 0x1039, the 0x1031 0x103C pair is first placed behind C 0x1039,
                // so the sets act on the next base char. If 0x103D or 0x103E follows the moved
                // 0x1031, exchange is applied at its new index.
                if (i + 1 < chArr.length && chArr.get(i + 1) == 0x103C)       //e se hmar
                {
                    if (i + 3 < chArr.length && isByee(chArr.get(i + 2)) && chArr.get(i + 3) == 0x1039)
                    {
                        chArr.remove(i, 2);
                        chArr.insert(new char[]{0x1031, 0x103C}, i + 2);
                        i += 2;
                    }

                    chArr.set(chArr.get(i + 2), i);
                    chArr.set((char) 0x103C, i + 1);
                    chArr.set((char) 0x1031, i + 2);
                    i += 2;

                    if (i + 1 < chArr.length && (chArr.get(i + 1) == 0x103D | chArr.get(i + 1) == 0x103E))
                    {
                        chArr.exchange(i);
                        i += 1;
                    }
                } else if (i + 2 < chArr.length && chArr.get(i + 2) == 0x103B)          //Thet Wai (be hmar)
                {
                    if (i + 3 < chArr.length && (chArr.get(i + 3) == 0x103D | chArr.get(i + 3) == 0x103E))
                    {
                        chArr.remove(i, 1);
                        chArr.insert('\u1031', i + 2);
                        i += 1;
                    } else
                    {
                        chArr.remove(i, 1);
                        chArr.insert('\u1031', i + 2);
                        i += 2;
                    }
                } else
                {
                    // The same move places 0x1031 behind C 0x103D. The one-step advance is used
                    // when 0x103E follows, so 0x1031 moves once more.
                    if (i + 2 < chArr.length && chArr.get(i + 2) == 0x103D)      //Thet Wai Swal (Be ma hmar)
                    {
                        if (i + 3 < chArr.length && chArr.get(i + 3) == 0x103E)
                        {
                            chArr.remove(i, 1);
                            chArr.insert('\u1031', i + 2);
                            i += 1;
                        } else
                        {
                            chArr.remove(i, 1);
                            chArr.insert('\u1031', i + 2);
                            i += 2;
                        }
                    } else
                    {
                        // C 0x103E is handled the same way. After C 0x1039 the one-step advance
                        // lets 0x1031 continue past the next char as well.
                        if (i + 2 < chArr.length && chArr.get(i + 2) == 0x103E)
                        {
                            chArr.remove(i, 1);
                            chArr.insert('\u1031', i + 2);
                            i += 2;
                        } else if (i + 3 < chArr.length && chArr.get(i + 2) == 0x1039)
                        {
                            chArr.remove(i, 1);
                            chArr.insert('\u1031', i + 2);
                            i += 1;
                        } else
                        {
                            // A 0x1031 directly before 0x1004 0x103A 0x1039 is placed after that
                            // sequence and is reached again later in the loop. The last fallback
                            // simply swaps 0x1031 with the following char. A 0x1031 at the very
                            // end stays where it is.
                            if (i + 4 < chArr.length && chArr.search(new char[]{0x1031, 0x1004, 0x103A, 0x1039}, i) == i)
                            {
                                chArr.remove(i, 1);
                                chArr.insert('\u1031', i + 3);
                                i += 1;
                            } else if (i + 1 < chArr.length)
                            {
                                chArr.set(chArr.get(i + 1), i);
                                chArr.set((char) 0x1031, i + 1);
                                i += 1;
                            }
                        }
                    }
                }
            } else if (i + 1 < chArr.length && chArr.get(i) == 0x103C)        //Wrong Position for be sin hmar
            {
                // A lone 0x103C moves behind the next char, or behind a base char and 0x1039 when
                // that pair follows. In either case i += 1, which in the plain swap carries the
                // loop past the moved 0x103C.
                if (i + 2 < chArr.length && isByee(chArr.get(i + 1)) && chArr.get(i + 2) == 0x1039)
                {
                    chArr.remove(i, 1);
                    chArr.insert('\u103C', i + 2);
                } else
                {
                    chArr.set(chArr.get(i + 1), i);
                    chArr.set((char) 0x103C, i + 1);
                }

                i += 1;
            }
        }

        // correctPositionAfter fixes pair orders left by the passes above, and the result is
        // turned back into a String.
        return String.valueOf(correctPositionAfter(chArr).toCharArray());
    }

    /**
     * Converts in the opposite direction. Each syllable from separateWord is rewritten alone by
     * convertToZg, then zgCombine applies the rules where the last chars of one syllable are moved
     * or merged into the next.
     */
    public static String uni_Zg(String uni)
    {
        CharArray word = new CharArray(uni);
        List<CharArray> mmList = separateWord(word);
        List<String> wList = new ArrayList<>();

        for (CharArray chA : mmList)
        {
            wList.add(convertToZg(chA));
        }

        return zgCombine(wList);
    }

    /**
     * Rewrites one syllable in place and returns it as a String. It first records which of
     * 0x103B–0x103E follow the first char, up to three and stopping at any other char, and lowers
     * each by one. The combination of these flags then picks replacement code points for positions
     * 0–2. A final loop from pos rewrites vowel, 0x1037, 0x1039 and 0x103A chars according to
     * their neighbours and the flags.
     */
    private static String convertToZg(CharArray chArr)
    {
        boolean yit = false;
        boolean pint = false;
        boolean swal = false;
        boolean htoe = false;
        boolean byeeGyi = false;

        if (chArr.get(0) == 0x104E)
        {
            chArr.remove(1, 3);
        } else if (chArr.get(0) == 0x1000 | chArr.get(0) == 0x1010 | chArr.get(0) == 0x1011)
        {
            // byeeGyi marks a first char of 0x1000, 0x1010 or 0x1011. It selects the alternative
            // code point in each yit rewrite below, as bigByee does in zgCombine.
            byeeGyi = true;
        }

        int pos = 1;

        // Scans indexes 1 to 3, and pos ends one past the last medial found. Example: 0x1000
        // 0x103C 0x102C sets yit, rewrites index 1 to 0x103B and leaves pos at 2.
        for (int i = 1; i < 4; i++)
        {
            if (i < chArr.length)
            {
                if (chArr.get(i) == 0x103B)
                {
                    pint = true;
                } else if (chArr.get(i) == 0x103C)
                {
                    yit = true;
                } else if (chArr.get(i) == 0x103D)
                {
                    swal = true;
                } else if (chArr.get(i) == 0x103E)
                {
                    htoe = true;
                } else
                    break;
                // After this step pint is stored as 0x103A, yit as 0x103B, swal as 0x103C and htoe
                // as 0x103D. The final searches for {0x107D, 0x103C} and {0x103A, 0x103D} rely on
                // these values.
                chArr.set((char) (chArr.get(i) - 1), i);
                pos++;
            }
        }

        // Any medial turns a leading 0x1014 into 0x108F.
        if (pint | yit | swal | htoe)
        {
            if (chArr.get(0) == 0x1014)
            {
                chArr.set((char) 0x108F, 0);
            }
        }

        // The combination branches are tested from three medials down to one, and only the first
        // that applies runs. They overwrite positions 1 and 2. The yit branches apply exchange(0):
        // yit with swal and htoe, yit with swal, yit with htoe, and yit alone. Where a medial char
        // is removed, pos is decreased so the loop below still starts right after the medials.
        if (yit && swal && htoe)
        {   //Add Three Combination
            chArr.set((char) 0x1081, 1);
            chArr.set((char) 0x108A, 2);
            chArr.remove(3, 1);
            chArr.exchange(0);
            pos--;
        } else if (pint && swal)
        {  //Pint & Noik Wa Combination
            chArr.set((char) 0x107D, 1);
        } else if (yit && swal)
        {   //Ra & Noik Wa Combination
            if (byeeGyi)
            {
                chArr.set((char) 0x1082, 1);
            } else
                chArr.set((char) 0x1081, 1);

            chArr.exchange(0);
        } else if (yit && htoe)
        {   //Ra & Yit Combination
            if (byeeGyi)
            {
                chArr.set((char) 0x107E, 1);
            } else
                chArr.set((char) 0x103B, 1);

            chArr.set((char) 0x1087, 2);
            chArr.exchange(0);
        } else if (swal && htoe)
        {   //Wa & Yit Combination
            if (chArr.get(0) == 0x100A)
            {   //NYa
                chArr.set((char) 0x106B, 0);
            }

            chArr.set((char) 0x108A, 1);
            chArr.remove(2, 1);
            pos--;
        } else if (pint | yit | swal | htoe)
        {
            if (yit)
            {
                if (byeeGyi)
                {
                    chArr.set((char) 0x107E, 1);
                }

                chArr.exchange(0);
            } else if (swal)
            {
                if (chArr.get(0) == 0x100A)
                {
                    chArr.set((char) 0x106B, 0);
                }                   //NYa
            } else if (htoe)
            {
                if (chArr.get(0) == 0x1009 | chArr.get(0) == 0x100A | chArr.get(0) == 0x1020)
                {
                    chArr.set((char) 0x1087, 1);
                }
            }
        }

        // Per-char pass from pos. The multi-char patterns starting with 0x1004, 0x1009 and 0x102B
        // are tested before the blanket 0x1039→0x103E and 0x103A→0x1039 rewrites at the end.
        // Because the loop moves forward, chars left of i are already rewritten, so a 0x1039 seen
        // at i - 1 was an original 0x103A.
        for (int i = pos; i < chArr.length; i++)
        {
            if (chArr.get(i) == 0x1031)
            {
                // move is called with target index 0. The branches below test index 0 for 0x1031
                // to decide whether the yit form is at index 0 or 1.
                chArr.move(i, 0, 1);
            } else if (chArr.get(i) == 0x102D | chArr.get(i) == 0x102E)
            {
                // With yit but not swal, the yit form is replaced by 0x1080 or 0x107F. It is at
                // index 1 after a leading 0x1031, else at index 0.
                if (yit && !swal)
                {
                    if (chArr.get(0) == 0x1031)
                    {
                        if (byeeGyi)
                        {
                            chArr.set((char) 0x1080, 1);
                        } else
                        {
                            chArr.set((char) 0x107F, 1);
                        }
                    } else
                    {
                        if (byeeGyi)
                        {
                            chArr.set((char) 0x1080, 0);
                        } else
                        {
                            chArr.set((char) 0x107F, 0);
                        }
                    }
                }
            } else if (chArr.get(i) == 0x102F)
            {
                // 0x102F becomes 0x1033 after yit, pint or swal. Otherwise a preceding 0x1014 or
                // 0x101B is rewritten instead. With htoe the vowel is merged into 0x1088 at index
                // 1, and i steps back because a char was removed. The last case looks past a
                // 0x102D or 0x1036 to the base char.
                if (yit | pint | swal)
                {
                    chArr.set((char) 0x1033, i);
                } else if (chArr.get(i - 1) == 0x1014)
                {
                    chArr.set((char) 0x108F, i - 1);
                } else if (chArr.get(i - 1) == 0x101B)
                {
                    chArr.set((char) 0x1090, i - 1);
                } else if (htoe)
                {
                    if
                            (chArr.get(0) == 0x100A)
                    {   //NYa
                        chArr.set((char) 0x1033, i);
                    } else
                    {
                        chArr.set((char) 0x1088, 1);
                        chArr.remove(i, 1);
                        i -= 1;
                    }
                } else
                {
                    int j = 1;      //For Ka Hto & Khin Hlept Check

                    if (chArr.get(i - 1) == 0x102D | chArr.get(i - 1) == 0x1036)
                    {
                        j = 2;
                    }

                    switch (chArr.get(i - j))
                    {
                        case 0x1008:
                        case 0x100A:
                        case 0x100B:
                        case 0x100C:
                        case 0x100D:
                        case 0x1020:
                        case 0x1025:
                            chArr.set((char) 0x1033, i);
                            break;
                        case 0x1014:
                            chArr.set((char) 0x108F, i - 2);
                            break;
                        case 0x101B:
                            chArr.set((char) 0x1090, i - 2);
                            break;
                    }
                }
            } else if (chArr.get(i) == 0x1030)
            {
                // 0x1030 follows the same scheme. It becomes 0x1034 after any medial, turning a
                // 0x101B two back into 0x1090, or after 0x100A. Otherwise a preceding 0x1014 or
                // 0x101B is rewritten.
                if (yit | pint | swal | htoe)
                {
                    chArr.set((char) 0x1034, i);
                    if (chArr.get(i - 2) == 0x101B)
                    {
                        chArr.set((char) 0x1090, i - 2);
                    }
                } else if (chArr.get(i - 1) == 0x100A)
                {
                    chArr.set((char) 0x1034, i);
                } else if (chArr.get(i - 1) == 0x1014)
                {
                    chArr.set((char) 0x108F, i - 1);
                } else if (chArr.get(i - 1) == 0x101B)
                {
                    chArr.set((char) 0x1090, i - 1);
                }
            } else if (i + 2 < chArr.length && chArr.get(i) == 0x1004 && chArr.get(i + 1) == 0x103A && chArr.get(i + 2) == 0x1039)
            {       //RETRO (NGa THha)
                chArr.set((char) 0x1064, i);
                chArr.remove(i + 1, 2);
            } else if (i + 1 < chArr.length && chArr.get(i) == 0x1009 && chArr.get(i + 1) == 0x1039)
            {
                // 0x1009 0x1039 becomes 0x106A 0x103E, and i++ steps over the rewritten second
                // char.
                chArr.set((char) 0x106A, i);
                chArr.set((char) 0x103E, i + 1);
                i++;
            } else if (i + 1 < chArr.length && chArr.get(i) == 0x102B && chArr.get(i + 1) == 0x103A)
            {   //The Zaw
                chArr.set((char) 0x105A, i);
                chArr.remove(i + 1, 1);
            } else if (yit && (chArr.get(i) == 0x1032 | chArr.get(i) == 0x1036))
            {
                int j = 0;

                if (chArr.get(0) == 0x1031)
                {
                    j = 1;
                }

                if (byeeGyi)
                {
                    chArr.set((char) 0x1080, j);
                } else
                {
                    chArr.set((char) 0x107F, j);
                }
            } else if (chArr.get(i) == 0x1037)
            {
                // 0x1037 becomes 0x1094 or 0x1095, or is left as it is, depending on the chars
                // before it and the flags. This first test reads the previous char in its
                // rewritten form. After 0x102C, continue leaves the 0x1037 unchanged.
                if (chArr.get(i - 1) == 0x1039)
                {
                    if (chArr.get(i - 2) == 0x1014)
                    {
                        chArr.set((char) 0x1094, i);
                    }
                } else if (chArr.get(0) == 0x1014 | chArr.get(1) == 0x1014)
                {        //Noe & Tone
                    chArr.set((char) 0x1094, i);
                } else
                {
                    if (chArr.get(i - 1) == 0x102B)
                    {    //AA & Ma
                        chArr.set((char) 0x1094, i);
                    } else if (chArr.get(i - 1) == 0x102C)
                    {      //AA & A
                        continue;
                    } else if (chArr.get(i - 1) == 0x102F)
                    {   //U & Ma
                        if (!(i - 3 < 0) && chArr.get(i - 3) == 0x1090)
                        {
                            chArr.set((char) 0x1095, i);
                        } else
                            chArr.set((char) 0x1094, i);
                    } else if (chArr.get(i - 1) == 0x1033)
                    {
                        chArr.set((char) 0x1095, i);
                    } else if (pint | swal)
                    {
                        chArr.set((char) 0x1095, i);
                    } else
                    {
                        if (chArr.get(i - 1) == 0x103D)
                        {      //SWAL & Ma
                            if (chArr.get(1) == 0x101B)
                            {
                                chArr.set((char) 0x1095, i);
                            } else
                                chArr.set((char) 0x1094, i);
                        } else if (chArr.get(i - 1) == 0x1032)
                        {
                            switch (chArr.get(i - 2))
                            {
                                case 0x1014:
                                    chArr.set((char) 0x1094, i);
                                    break;
                                case 0x103D:
                                    chArr.set((char) 0x1094, i);
                                    break;
                                case 0x101B:
                                    chArr.set((char) 0x1095, i);
                                    break;
                            }
                        } else if (chArr.get(i - 1) == 0x1036 | chArr.get(i - 1) == 0x102D)
                        {
                            if (!(i - 2 < 0) && chArr.get(i - 2) == 0x1088)
                            {
                                chArr.set((char) 0x1095, i);
                            } else if (!(i - 2 < 0) && chArr.get(i - 2) == 0x101B)
                            {
                                chArr.set((char) 0x1095, i);
                            } else if (!(i - 3 < 0) && chArr.get(i - 3) == 0x1090)
                            {
                                chArr.set((char) 0x1095, i);
                            } else if (!(i - 2 < 0) && chArr.get(i - 2) == 0x102F)
                            {  //U & Ma
                                chArr.set((char) 0x1094, i);
                            } else if (!(i - 2 < 0) && chArr.get(i - 2) == 0x1033)
                            {  //U & Ma
                                chArr.set((char) 0x1095, i);
                            } else if (!(i - 2 < 0) && chArr.get(i - 2) == 0x103D)
                            {  //Swal & Ma
                                chArr.set((char) 0x1094, i);
                            }
                        }
                    }
                }
            } else if (chArr.get(i) == 0x1039)
            {
                chArr.set((char) 0x103E, i);
            } else if (chArr.get(i) == 0x103A)
            {
                chArr.set((char) 0x1039, i);
            }
        }

        // Medial pairs are reordered only after the loop. Each 0x107D 0x103C (pint with swal) or
        // 0x103A 0x103D (pint with htoe) gets exchange, with the search resuming at p + 1 until
        // nothing more is found.
        if (pint & swal)
        {
            for (int p = chArr.search(new char[]{0x107D, 0x103C}); p > -1; )
            {
                chArr.exchange(p);
                p = chArr.search(new char[]{0x107D, 0x103C}, p + 1);
            }
        } else if (pint & htoe)
        {
            for (int p = chArr.search(new char[]{0x103A, 0x103D}); p > -1; )
            {
                chArr.exchange(p);
                p = chArr.search(new char[]{0x103A, 0x103D}, p + 1);
            }
        }

        return chArr.toString();
    }

    /**
     * Joins the converted syllables, applying rules at each boundary between syllable i - 1 (cA1)
     * and syllable i (cA2). A changed cA2 is written back into wList, so that version is seen as
     * cA1 on the next step. Each syllable is appended once, as cA1, and the last one as cA2 on the
     * final step, so each is output after both of its boundaries are handled. A one-element list
     * is returned as it is.
     */
    private static String zgCombine(List<String> wList)
    {
        StringBuilder tmp = new StringBuilder();
        String s;
        // kinFinish flips each time cA1 ends in 0x1064, so only every other such syllable has its
        // 0x1064 moved into the next one.
        boolean kinFinish = false;

        if (wList.size() == 1)
            s = wList.get(0);
        else
        {
            for (int i = 1; i < wList.size(); i++)
            {
                CharArray cA1 = new CharArray(wList.get(i - 1));
                CharArray cA2 = new CharArray(wList.get(i));

                boolean sCase = false;
                int j = 0;
                boolean yit = false;

                // j is the index of cA2's base char: 1 after one leading 0x1031 or yit form, and 2
                // when the second char is a yit form too. yit records whether a yit form leads.
                if (cA2.get(0) == 0x1031 | isYit(cA2.get(0)))
                {
                    yit = isYit(cA2.get(0));
                    if (isYit(cA2.get(1)))
                    {
                        j = 2;
                        yit = true;
                    } else
                        j = 1;
                }

                // When cA1 ends in 0x1039, the two syllables are merged only when cA2 equals one
                // of a few fixed syllables, chosen by what cA1 is. The merge drops cA1's last two
                // chars and inserts 0x1039 at index 1 of cA2.
                if (cA1.get(cA1.length - 1) == 0x1039)
                {              //Thet
                    CharArray tmpC = new CharArray(new char[]{0x1000, 0x103C, 0x107D, 0x1014, 0x1039});
                    if (cA1.toString().equals(tmpC.toString()))
                    {
                        tmpC = new CharArray(new char[]{0x108F, 0x102F, 0x1015, 0x1039});
                    }

                    if (cA2.toString().equals(tmpC.toString()))
                    {
                        cA1.remove(cA1.length - 2, 2);
                        cA2.insert('\u1039', 1);
                        wList.set(i, cA2.toString());
                    } else
                    {
                        tmpC = new CharArray(new char[]{0x1031, 0x101A, 0x102C, 0x1000, 0x1039});

                        if (cA1.toString().equals(tmpC.toString()))
                        {
                            tmpC = new CharArray(new char[]{0x1000, 0x103A, 0x102C, 0x1038});

                            if (cA2.toString().equals(tmpC.toString()))
                            {
                                cA1.remove(cA1.length - 2, 2);
                                cA2.insert('\u1039', 1);
                                wList.set(i, cA2.toString());
                            }
                        }
                    }
                } else if (cA1.get(cA1.length - 1) == 0x103E)
                {     //Hto
                    // When cA1 ends in 0x103E, that char is removed and cA1's new last char is
                    // carried into cA2. The switch replaces cA2's base char with a combined code
                    // point, and sCase marks the combinations after which the carried char is
                    // dropped rather than inserted at j. Example: cA1 ending 0x1014 0x103E and cA2
                    // starting 0x1010 yield 0x1072, with 0x108F inserted before it.
                    cA1.remove(cA1.length - 1, 1);

                    switch (cA2.get(j))
                    {
                        case 0x1000:
                            cA2.set((char) 0x1060, j);
                            break;
                        case 0x1001:
                            cA2.set((char) 0x1061, j);
                            break;
                        case 0x1002:
                            cA2.set((char) 0x1062, j);
                            break;
                        case 0x1003:
                            cA2.set((char) 0x1063, j);
                            break;
                        case 0x1005:
                            cA2.set((char) 0x1065, j);
                            break;
                        case 0x1006:
                            cA2.set((char) 0x1067, j);
                            break;
                        case 0x1007:
                            cA2.set((char) 0x1068, j);
                            break;
                        case 0x1008:
                            cA2.set((char) 0x1069, j);
                            break;
                        case 0x100B:
                            if (cA1.get(cA1.length - 1) == 0x100B)
                            {
                                cA2.set((char) 0x1097, j);
                                sCase = true;
                            } else
                                cA2.set((char) 0x106C, j);

                            break;
                        case 0x100C:
                            if (cA1.get(cA1.length - 1) == 0x100B)
                            {
                                cA2.set((char) 0x1092, j);
                                sCase = true;
                            } else
                                cA2.set((char) 0x106D, j);

                            break;
                        case 0x100D:
                            if (cA1.get(cA1.length - 1) == 0x100D)
                            {
                                cA2.set((char) 0x106E, j);
                                sCase = true;
                            } else if (cA1.get(cA1.length - 1) == 0x100F)
                            {
                                cA2.set((char) 0x1091, j);
                                sCase = true;
                            }

                            break;
                        case 0x100E:
                            if (cA1.get(cA1.length - 1) == 0x100D)
                            {
                                cA2.set((char) 0x106F, j);
                                sCase = true;
                            }

                            break;
                        case 0x100F:
                            cA2.set((char) 0x1070, j);
                            break;
                        case 0x1010:
                            if (cA1.get(cA1.length - 1) == 0x1014)
                            {
                                cA2.set((char) 0x1072, j);
                            } else
                                cA2.set((char) 0x1071, j);

                            break;
                        case 0x1011:
                            if (cA1.get(cA1.length - 1) == 0x1014)
                            {
                                cA2.set((char) 0x1074, j);
                            } else
                                cA2.set((char) 0x1073, j);

                            break;
                        case 0x1012:
                            cA2.set((char) 0x1075, j);
                            break;
                        case 0x1013:
                            cA2.set((char) 0x1076, j);
                            break;
                        case 0x1014:            //Noe
                        case 0x108F:          //Noe Sin Hmar
                            cA2.set((char) 0x1077, j);
                            break;
                        case 0x1015:
                            cA2.set((char) 0x1078, j);
                            break;
                        case 0x1016:
                            cA2.set((char) 0x1079, j);
                            break;
                        case 0x1017:
                            cA2.set((char) 0x107A, j);
                            break;
                        case 0x1018:
                            cA2.set((char) 0x107B, j);
                            break;
                        case 0x1019:
                            cA2.set((char) 0x107C, j);
                            break;
                        case 0x101C:
                            cA2.set((char) 0x1085, j);
                            break;
                        case 0x101E:
                            cA2.set((char) 0x1086, j);
                            sCase = true;
                            break;
                        default:
                            break;
                    }

                    char ch = cA1.get(cA1.length - 1);

                    if (ch == 0x1014)
                    {
                        ch = 0x108F;
                    }        //Noe Sin Hmar

                    if (!sCase)
                        cA2.insert(ch, j);

                    // Removed whether or not it was inserted, so cA1 loses its last two chars in
                    // this branch.
                    cA1.remove(cA1.length - 1, 1);

                    boolean bigByee = false;

                    // bigByee reads index j after the insert, which holds the carried char unless
                    // sCase. With yit it picks 0x1082 or 0x1081 for the char at j - 1.
                    switch (cA2.get(j))
                    {
                        case 0x1000:
                        case 0x1010:
                        case 0x1011:
                            bigByee = true;
                            break;
                        default:
                            break;
                    }

                    if (yit)
                    {        //Three Combination
                        if (bigByee)
                        {
                            cA2.set((char) 0x1082, j - 1);
                        } else
                            cA2.set((char) 0x1081, j - 1);
                    }

                    // The first 0x102F or 0x1030 in cA2 becomes 0x1033 or 0x1034, and then the
                    // loop stops. None is changed when cA2 begins with 0x1086.
                    for (int l = 0; l < cA2.length; l++)
                    {
                        char c = cA2.get(l);

                        if (c == 0x102F)
                        {
                            if (cA2.get(0) != 0x1086)
                            {
                                cA2.set((char) 0x1033, l);
                                break;
                            }
                        } else if (c == 0x1030)
                        {
                            if (cA2.get(0) != 0x1086)
                            {
                                cA2.set((char) 0x1034, l);
                                break;
                            }
                        }
                    }

                    wList.set(i, cA2.toString());
                } else if (cA1.get(cA1.length - 1) == 0x1064)
                {
                    if (!kinFinish)
                    {
                        // The 0x1064 moves from the end of cA1 to just after cA2's base char. A
                        // vowel after it, past an optional 0x103A, is folded in: 0x102D, 0x102E or
                        // 0x1036 become 0x108B, 0x108C or 0x108D at j + 1.
                        cA2.insert('\u1064', j + 1);
                        cA1.remove(cA1.length - 1, 1);

                        boolean bigByee = false;

                        switch (cA2.get(j))
                        {
                            case 0x1000:
                            case 0x1010:
                            case 0x1011:
                                bigByee = true;
                                break;
                            default:
                                break;
                        }

                        if (yit)
                        {        //Three Combination
                            if (bigByee)
                            {
                                cA2.set((char) 0x1080, j - 1);
                            } else
                                cA2.set((char) 0x107F, j - 1);
                        }

                        // Vowel sign following the inserted kinzi
                        int k = j + 2;
                        if (cA2.get(k) == 0x103A)
                            k++;

                        if (k < cA2.length)
                        {
                            switch (cA2.get(k))
                            {
                                case 0x102D:
                                    cA2.set((char) 0x108B, j + 1);
                                    cA2.remove(k, 1);
                                    break;
                                case 0x102E:
                                    cA2.set((char) 0x108C, j + 1);
                                    cA2.remove(k, 1);
                                    break;
                                case 0x1036:
                                    cA2.set((char) 0x108D, j + 1);
                                    cA2.remove(k, 1);
                                    break;
                                default:
                                    break;
                            }
                        }

                        wList.set(i, cA2.toString());
                    }

                    if (!kinFinish)
                        kinFinish = true;
                    else
                        kinFinish = false;
                }

                // cA1 is appended only after this step's edits to it.
                tmp.append(cA1.toString());

                if (i + 1 == wList.size())
                {
                    tmp.append(cA2.toString());
                }
            }

            s = tmp.toString();
        }

        return s;
    }

    /**
     * Sorts the list in place and returns it. Names are split into syllables and compared syllable
     * by syllable through compare. When one name's syllables are a prefix of the other's, the name
     * with fewer syllables goes first. It is an exchange sort over all pairs, re-splitting both
     * names for every comparison.
     */
    public static List<MMWord> sort(List<MMWord> wList)
    {
        for (int i = 0; i < wList.size() - 1; i++)
        {
            for (int j = i + 1; j < wList.size(); j++)
            {
                // A leading 0xFEFF (65279) is stripped from whichever word is at index 0 at that
                // moment. The check repeats on every inner iteration, so a word swapped into index
                // 0 is stripped too.
                if (wList.get(0).name.codePointAt(0) == 65279)
                {
                    String tmp = wList.get(0).name;
                    String tmp1 = wList.get(0).description;
                    wList.set(0, new MMWord(tmp.substring(1, tmp.length()), tmp1));
                }

                List<CharArray> cList0 = separateWord(new CharArray(wList.get(i).name));
                List<CharArray> cList1 = separateWord(new CharArray(wList.get(j).name));

                int size = cList0.size();

                if (size > cList1.size())
                    size = cList1.size();

                int k;
                for (k = 0; k < size; k++)
                {
                    // compare runs again for the -1 test on arrays convertCode has already edited.
                    // The 0x1036 after 0x102F was overwritten on the first call, so that rewrite
                    // does not happen twice.
                    if (compare(cList0.get(k), cList1.get(k)) == 1)
                    {
                        Collections.swap(wList, i, j);
                        break;
                    } else if (compare(cList0.get(k), cList1.get(k)) == -1)
                    {
                        break;
                    }
                }

                // All shared positions are equal, so the word with more syllables moves after the
                // shorter one.
                if (k == size && cList0.size() > cList1.size())
                    Collections.swap(wList, i, j);
            }
        }

        return wList;
    }

    /**
     * Compares the two six-slot keys from convertCode slot by slot and returns 1 or -1 at the
     * first difference, or 0 if all slots are equal. Both keys always have six slots. Both
     * CharArrays may be edited by convertCode.
     */
    private static int compare(CharArray cA1, CharArray cA2)
    {
        int codeA[] = convertCode(cA1);
        int codeB[] = convertCode(cA2);

        for (int i = 0; i < codeA.length; i++)
        {
            if (codeA[i] > codeB[i])
            {
                return 1;
            } else if (codeA[i] < codeB[i])
            {
                return -1;
            }
        }

        return 0;
    }

    /**
     * Builds a six-slot sort key for one syllable. Slot 0 is the first char, 1 the medial
     * combination, 2 is 1 or 2 when a char is followed by 0x103A or 0x1039, 3 is that char's
     * offset, 4 the vowel rank, and 5 is 1 for 0x1037 or 2 for 0x1038. Example: 0x1000 0x102C
     * 0x1038 gives {0, 0, 0, 0, 1, 2}. It may insert into cA.
     */
    public static int[] convertCode(CharArray cA)
    {
        int tmp[] = {0, 0, 0, 0, 0, 0};

        for (int i = 1; i < cA.length; i++)
        {              //U+102F U+1036 => U+102F U+1019 U+1039
            if (cA.get(i) == 0x102F)
            {
                if (i + 1 < cA.length && cA.get(i + 1) == 0x1036)
                {
                    cA.set((char) 0x1039, i + 1);
                    cA.insert((char) 0x1019, i + 1);
                }
                break;
            }
        }

        //Main Char
        if (cA.get(0) >= 0x1000 && cA.get(0) <= 0x1021)
        {
            // 4096 is 0x1000, so first chars 0x1000–0x1021 map to 0–33. The chars listed from
            // 0x1023 share 33 and are told apart by slot 4. Any other first char gives -1, which
            // sorts before all others.
            tmp[0] = cA.get(0) - 4096;
        } else
        {
            tmp[0] = -1;
            switch (cA.get(0))
            {
                case 0x1023:
                    tmp[0] = 33;
                    tmp[4] = 3;
                    break;
                case 0x1024:
                    tmp[0] = 33;
                    tmp[4] = 5;
                    break;
                case 0x1025:
                    tmp[0] = 33;
                    tmp[4] = 7;
                    break;
                case 0x1026:
                    tmp[0] = 33;
                    tmp[4] = 9;
                    break;
                case 0x1027:
                    tmp[0] = 33;
                    tmp[4] = 11;
                    break;
                case 0x1029:
                    tmp[0] = 33;
                    tmp[4] = 14;
                    break;
                case 0x102A:
                    tmp[0] = 33;
                    tmp[4] = 16;
                    break;
            }
        }

        boolean pint = false, yit = false, swal = false, htoe = false;
        int next = 1;
        int j = 4;

        if (cA.length < 4)
        {
            j = cA.length;
        }

        // Medial scan over indexes 1 to 3, or fewer for short syllables, stopping at the first
        // other char.
        for (int i = 1; i < j; i++)
        {
            if (cA.get(i) == 0x103B)
            {
                pint = true;
            } else if (cA.get(i) == 0x103C)
            {
                yit = true;
            } else if (cA.get(i) == 0x103D)
            {
                swal = true;
            } else if (cA.get(i) == 0x103E)
            {
                htoe = true;
            } else
                break;
        }

        //Thu Kyet
        if (yit && swal && htoe)
        {     //Ra & Noik Wa & Ya Htoe
            // Each combination gets a rank from 1 to 11, with 0 when there is none. next is set to
            // the index after the medial chars the combination implies, and the vowel scan starts
            // there.
            tmp[1] = 11;
            next = 4;
        } else if (pint && swal && htoe)
        {       //Pint & Noik Wa & Ya Htoe
            tmp[1] = 10;
            next = 4;
        } else if (swal && htoe)
        {       //Ya Htoe & Swal
            tmp[1] = 9;
            next = 3;
        } else if (yit && htoe)
        {           //Ra & Ya Htoe
            tmp[1] = 8;
            next = 3;
        } else if (pint && htoe)
        {           //Pint & Ya Htoe
            tmp[1] = 7;
            next = 3;
        } else if (yit && swal)
        {           //Ra & Noik Wa
            tmp[1] = 6;
            next = 3;
        } else if (pint && swal)
        {           //Pint & Noik Wa
            tmp[1] = 5;
            next = 3;
        } else if (htoe)
        {
            tmp[1] = 4;
            next = 2;
        } else if (swal)
        {
            tmp[1] = 3;
            next = 2;
        } else if (yit)
        {
            tmp[1] = 2;
            next = 2;
        } else if (pint)
        {
            tmp[1] = 1;
            next = 2;
        }

        //U, Aa, Ii, E, A, Au
        boolean thetWai = false;
        // Order matters: an earlier 0x1031 (thetWai) makes 0x102B or 0x102C rank 13 instead of 1,
        // and an earlier 0x102D (loneTin) makes 0x102F rank 18 instead of 6. Each later vowel
        // overwrites slot 4. Example: 0x1000 0x1031 0x102C gives slot 4 = 13.
        boolean loneTin = false;

        for (int i = next; i < cA.length; i++)
        {
            switch (cA.get(i))
            {
                case 0x103A:
                    if (!(i - 1 < 0))
                    {
                        if ((cA.get(i - 1) == 0x102B) | (cA.get(i - 1) == 0x102C))
                        {  //The Zaw
                            tmp[4] = 15;
                        } else
                        {
                            tmp[3] = cA.get(i - 1) - 4096;
                            tmp[2] = 1;
                        }
                    }
                    break;
                case 0x1039:
                    tmp[3] = cA.get(i - 1) - 4096;
                    tmp[2] = 2;
                    break;
                case 0x102E:
                    tmp[4] = 3;
                    break;
                case 0x1037:
                    tmp[5] = 1;
                    break;
                case 0x102D:
                    loneTin = true;
                    tmp[4] = 2;
                    break;
                case 0x102B:
                case 0x102C:
                    if (thetWai)
                    {
                        tmp[4] = 13;
                    } else
                        tmp[4] = 1;

                    break;
                case 0x102F:
                    if (loneTin)
                    {
                        tmp[4] = 18;
                    } else
                        tmp[4] = 6;

                    break;
                case 0x1030:
                    tmp[4] = 8;
                    break;
                case 0x1036:
                    tmp[4] = 17;
                    break;
                case 0x1038:
                    tmp[5] = 2;
                    break;
                case 0x1031:
                    tmp[4] = 10;
                    thetWai = true;
                    break;
                case 0x1032:
                    tmp[4] = 12;
                    break;
            }
        }

        return tmp;
    }

    /**
     * After one of the six chars isSmallByee accepts, 0x102C becomes 0x102B, unless that small
     * char itself follows 0x103C or 0x1039. i += 1 skips the rewritten char.
     */
    private static CharArray correctWordsAfter(CharArray chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            if (isSmallByee(chars.get(i)))
            {
                if (i + 1 < chars.length && chars.get(i + 1) == 0x102C &&
                        !(i > 0 && chars.get(i - 1) == 0x103C) && !(i > 0 && chars.get(i - 1) == 0x1039))
                {
                    chars.set((char) 0x102B, i + 1);
                    i += 1;
                }
            }
        }

        return chars;
    }

    /**
     * For each wrong pair, every occurrence has its first char overwritten with correctWord[i][1];
     * column 0 of correctWord is never read. The first three pairs then lose their second char, so
     * two chars become one, for example 0x1005 0x103A becomes 0x1008. The 0x1025 0x1039 pair keeps
     * its 0x1039 and becomes 0x1009 0x1039.
     */
    private static CharArray correctWords(CharArray chars)
    {
        char wrongWord[][] = {
            {0x1005, 0x103A},   // sa + ya pin  -> jha
            {0x107E, 0x101E},   // ya yit + tha -> o
            {0x1025, 0x102E},   // u + ii       -> uu
            {0x1025, 0x1039}    // u + asat     -> nya
        };

        char correctWord[][] = {
            {0x1005, 0x1008},
            {0x107E, 0x1029},
            {0x1025, 0x1026},
            {0x1025, 0x1009}
        };

        for (int i = 0; i < wrongWord.length; i++)
        {
            int j = chars.search(wrongWord[i]);

            while (j > -1)
            {
                chars.set(correctWord[i][1], j);

                if (wrongWord[i][0] == 0x1005 || wrongWord[i][0] == 0x107E || correctWord[i][1] == 0x1026)
                    chars.remove(j + 1, 1);

                j = chars.search(wrongWord[i], j + 1);
            }
        }

        return chars;
    }

    /**
     * True for 0x1000–0x1021 and the extra chars in the switch. separateWord and the reordering in
     * zg_Uni use it to recognize base chars.
     */
    private static boolean isByee(char ch)
    {
        boolean result = true;

        if (ch >= 0x1000 && ch <= 0x1021)
            result = true;
        else
        {
            switch (ch)
            {
                case 0x1023:
                case 0x1025:
                case 0x1026:
                case 0x1027:
                case 0x1029:
                case 0x103F:
                case 0x104E:
                    break;
                default:
                    result = false;
                    break;
            }
        }

        return result;
    }

    /**
     * Membership test against a fixed list. Every value in it also appears in codeArr, so
     * correctPosition reorders these chars before zg_Uni maps them.
     */
    private static boolean isByeePet(char ch)
    {
        boolean found = false;
        char byeePets[] = {
                0x1060, 0x1061, 0x1062, 0x1063, 0x1065, 0x1066, 0x1067, 0x1068, 0x1069,
                0x106C, 0x106D, 0x1070, 0x1071, 0x1072, 0x1073, 0x1074, 0x1075, 0x1076, 0x1077,
                0x1078, 0x1079, 0x107A, 0x107B, 0x107C, 0x1085, 0x1093
        };

        for (char bp : byeePets)
        {
            if (ch == bp)
            {
                found = true;
                break;
            }
        }

        return found;
    }

    private static boolean isByeeTwe(char ch)
    {
        return (ch >= 0x103B && ch <= 0x103E) | ch == 0x1087;
    }

    /**
     * True for 0x103B and 0x107E–0x1084, a range that includes every yit form convertToZg writes.
     * zgCombine uses it to find leading yit forms.
     */
    private static boolean isYit(char ch)
    {
        return ch == 0x103B || (ch >= 0x107E && ch <= 0x1084);
    }

    private static boolean isSmallByee(char ch)
    {
        boolean found = false;

        char smallByees[] = {
                0x1001, 0x1002, 0x1004, 0x1012, 0x1015, 0x101D
        };

        for (char ch1 : smallByees)
        {
            if (ch == ch1)
            {
                found = true;
                break;
            }
        }

        return found;
    }

    private static boolean isThet(char ch)
    {
        return (ch == 0x103A) | (ch == 0x1039);
    }

    /**
     * Covers the ASCII punctuation ranges including the space (0x20), plus 0x104A and 0x104B. '*'
     * (0x2A) and '?' (0x3F) fall inside, which gives each wildcard its own element in separateWord
     * and drops wildcard entries in savingWords.
     */
    private static boolean isPunc(char ch)
    {
        return ((ch >= 0x20 && ch <= 0x2F) | (ch >= 0x3A && ch <= 0x40) | (ch >= 0x5B && ch <= 0x60) |
                (ch >= 0x7B && ch <= 0x7E)) | (ch == 0x104A) | (ch == 0x104B);
    }

    private static boolean isSingle(char ch)
    {
        char single[] = {
                0x1024, 0x102A, 0x1040, 0x1041, 0x1042, 0x1043, 0x1044, 0x1045,
                0x1046, 0x1047, 0x1048, 0x1049, 0x104C, 0x104D, 0x104F
        };

        // Arrays.binarySearch needs the array sorted in ascending order, so a new char must be
        // added in order.
        return Arrays.binarySearch(single, ch) > -1;
    }

    /**
     * Normalizes the array in place before splitting. 0x1037 is reordered with a following 0x1032,
     * 0x1036 or 0x103A. 0x103F is expanded to three chars. One fixed eight-char sequence is
     * rewritten by the two loops below.
     */
    private static CharArray changeB4(CharArray chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            if (chars.get(i) == 0x1037)
            {
                if (i + 1 < chars.length)
                {
                    switch (chars.get(i + 1))
                    {
                        case 0x1032:
                        case 0x1036:
                        case 0x103A:
                            chars.exchange(i);
                            // i += 1 steps past the pair just exchanged, so it is not reordered
                            // again.
                            i += 1;
                            break;
                    }
                }
            }
            else if (chars.get(i) == 0x103F)
            {
                // 0x103F becomes 0x101E 0x1039 0x101E. The inserted chars are visited next but
                // match no case here.
                chars.set((char) 0x101E, i);
                chars.insert(new char[]{0x1039, 0x101E}, i + 1);
            }
        }

        int pos = chars.search(new char[]{0x1000, 0x103B, 0x103D, 0x1014, 0x102F, 0x103A, 0x1015, 0x103A});

        while (pos > -1)
        {
            // The replacement has the same length, so the next search can resume at pos + 8.
            chars.remove(pos, 8);
            chars.insert(new char[]{0x1000, 0x103B, 0x103D, 0x1014, 0x103A, 0x102F, 0x1015, 0x103A}, pos);
            pos = chars.search(new char[]{0x1000, 0x103B, 0x103D, 0x1014, 0x102F, 0x103A, 0x1015, 0x103A}, pos + 8);
        }

        pos = chars.search(new char[]{0x1000, 0x103B, 0x103D, 0x1014, 0x103A, 0x102F, 0x1015, 0x103A});

        // The search restarts from the beginning each time. The loop still ends because inserting
        // 0x1014 at pos + 5 breaks the match.
        while (pos > -1)
        {
            chars.insert((char) 0x1014, pos + 5);
            pos = chars.search(new char[]{0x1000, 0x103B, 0x103D, 0x1014, 0x103A, 0x102F, 0x1015, 0x103A});
        }

        return chars;
    }

    /**
     * Splits a syllable string into a list of CharArrays. After changeB4 it scans tmp; at each
     * boundary the leading chars up to it are taken with subArray, removed from tmp, and i
     * restarts at 0 through i = -1 and the i++ below. The argument is consumed in place. Example:
     * 0x1000 0x102C 0x1038 0x1001 gives [0x1000 0x102C 0x1038] and [0x1001].
     */
    public static List<CharArray> separateWord(CharArray word)
    {
        CharArray tmp = changeB4(word);
        List<CharArray> tmpList = new ArrayList<>();
        int i = 0;

        while (i < tmp.length)
        {
            // For single and punctuation chars, any text before them becomes one element and the
            // char itself another.
            if (isSingle(tmp.get(i)) | isPunc(tmp.get(i)))
            {
                if (i != 0)
                {
                    tmpList.add(tmp.subArray(i));
                    tmp.remove(0, i);
                }

                tmpList.add(tmp.subArray(1));
                tmp.remove(0, 1);
                i = -1;
            } else if (tmp.get(i) == 0x1038 | tmp.get(i) == 0x1037 | tmp.get(i) == 0x1039)
            {   //Wissa
                tmpList.add(tmp.subArray(i + 1));
                tmp.remove(0, i + 1);
                i = -1;
            } else if (tmp.get(i) == 0x103A)
            {
                if (i + 1 < tmp.length && (tmp.get(i + 1) == 0x1038 || tmp.get(i + 1) == 0x1037))
                {
                    tmpList.add(tmp.subArray(i + 2));
                    tmp.remove(0, i + 2);
                    i = -1;
                } else if (i + 1 < tmp.length && isByee(tmp.get(i + 1)))
                {
                    tmpList.add(tmp.subArray(i + 1));
                    tmp.remove(0, i + 1);
                    i = -1;
                }
            } else if (isByee(tmp.get(i)))
            {
                // A base char starts a new element when it is not first and the next char is not a
                // thet mark. At the start, a base char followed by another base char that has no
                // thet mark after it forms an element alone. A base char that is last, but not
                // first, is split off by itself.
                if (i != 0 && (i + 1 < tmp.length) && !isThet(tmp.get(i + 1)))
                {
                    tmpList.add(tmp.subArray(i));
                    tmp.remove(0, i);
                    i = -1;
                } else if (i != 0 && (i + 1 < tmp.length) && tmp.get(i + 1) == 0x1031)
                {
                    tmpList.add(tmp.subArray(i));
                    tmp.remove(0, i);
                    i = -1;
                } else if (i + 2 < tmp.length && isByee(tmp.get(i + 1)) && !isThet(tmp.get(i + 2)))
                {
                    tmpList.add(tmp.subArray(i + 1));
                    tmp.remove(0, i + 1);
                    i = -1;
                } else if (i != 0 && (i == tmp.length - 1))
                {
                    tmpList.add(tmp.subArray(i));
                    tmp.remove(0, i);
                    tmpList.add(tmp.subArray(1));
                    tmp.remove(0, 1);
                    i = -1;
                }
            }
            i++;
        }

        // What is left after the last boundary is the final element; an empty remainder is not
        // added.
        if (i != 0)
            tmpList.add(tmp);

        // One fixed eight-char element is split into two fixed parts. equals is called with true
        // as its second argument.
        for (int p = 0; p < tmpList.size(); p++)
        {
            if (tmpList.get(p).equals(new CharArray(new char[]{0x101A, 0x1031, 0x102C, 0x1000, 0x103A, 0x103B, 0x102C, 0x1038}), true))
            {
                tmpList.set(p, new CharArray(new char[]{0x101A, 0x1031, 0x102C, 0x1000, 0x103A}));
                tmpList.add(p + 1, new CharArray(new char[]{0x1000, 0x103B, 0x102C, 0x1038}));
            }
        }

        return tmpList;
    }

    /**
     * Applies exchange to every occurrence of the three listed pairs, then rewrites 0x1014 0x102F
     * 0x103A as 0x1014 0x103A 0x102F. That loop searches from the start each time and ends because
     * the rewritten chars no longer match.
     */
    private static CharArray correctPositionAfter(CharArray chars)
    {
        char wrongPos[][] = {
            {0x1036, 0x102F},   // anusvara before u
            {0x102F, 0x102D},   // u before i
            {0x103A, 0x1037}    // asat before dot below
        };

        for (int i = 0; i < wrongPos.length; i++)
        {
            int j = chars.search(wrongPos[i]);

            while (j > -1)
            {
                chars.exchange(j);
                j = chars.search(wrongPos[i], j + 1);
            }
        }

        int j = chars.search(new char[]{0x1014, 0x102F, 0x103A});

        while (j > -1)
        {
            chars.remove(j, 3);
            chars.insert(new char[]{0x1014, 0x103A, 0x102F}, j);
            j = chars.search(new char[]{0x1014, 0x102F, 0x103A});
        }

        return chars;
    }

    /**
     * Runs before the table mapping in zg_Uni. Every listed pair gets exchange. Then each char
     * isByeePet accepts that follows 0x102D, 0x102E, 0x1036 or 0x108E gets exchange on the pair
     * starting one place back.
     */
    private static CharArray correctPosition(CharArray chars)
    {
        char wrongPos[][] = {
            {0x103D, 0x103A},   // ha before ya pin
            {0x103C, 0x107D},   // wa before short ya pin
            {0x103A, 0x1064}    // ya pin before kinzi
        };

        for (int i = 0; i < wrongPos.length; i++)
        {
            int j = chars.search(wrongPos[i]);

            while (j > -1)
            {
                chars.exchange(j);
                j = chars.search(wrongPos[i], j + 1);
            }
        }

        for (int i = 0; i < chars.length; i++)
        {
            if (i > 0 && isByeePet(chars.get(i)))
            {
                switch (chars.get(i - 1))
                {
                    case 0x102D:
                    case 0x102E:
                    case 0x1036:
                    case 0x108E:
                        chars.exchange(i - 1);
                        break;
                }
            }
        }

        return chars;
    }

    /**
     * Maps each char of the decimal string to 0x1010 plus that char's value. For a digit d that is
     * 0x1010 + 0x30 + d = 0x1040 + d, the Myanmar digit range. Example: 12 becomes 0x1041 0x1042.
     */
    public static String convertNum(int num)
    {
        String numT = num + "";
        char[] tmp = numT.toCharArray();

        Log.d("CONVERTER", "Number : " + numT);

        for (int i = 0; i < tmp.length; i++)
        {
            tmp[i] = (char) (0x1010 + tmp[i]);
        }

        Log.d("CONVERTER", "Number : " + new String(tmp));

        return new String(tmp);
    }
}
