/*
 * Wraps a char buffer with a public length and edits it in place: subsequence search, insert,
 * remove, move, swap, compare and prefix tests. Most edits build a fresh CharArray of the target
 * size, fill it from subArray slices with set(char[], int), and then adopt its array through
 * set(CharArray). get(int) and subArray read through a clamping accessor, so indices past either
 * end return the first or last char instead of throwing. The two-argument equals can ignore the
 * difference between 0x1039 and 0x103A.
 */
package org.selberio.myanmarwords;

import java.util.Arrays;

public class CharArray {
    /**
     * Constructors and whole-array set calls keep this equal to chArr.length, and delete sets it
     * to 0; set(char, int) leaves it unchanged.
     */
    public int length;
    private char[] chArr;

    CharArray(int size) {
        set(new char[size]);
        length = size;
    }

    /**
     * clone gives this object its own copy, so later edits here do not reach the caller's array.
     */
    CharArray(char[] copyChar) {
        set(copyChar.clone());
        length = chArr.length;
    }

    CharArray(String text) {
        chArr = text.toCharArray();
        length = chArr.length;
    }

    /**
     * Length is read from the cloned array, not copied from other.length.
     */
    CharArray(CharArray other) {
        chArr = other.chArr.clone();
        length = chArr.length;
    }

    /**
     * Returns the backing array itself, so writes through it change this object; toCharArray does
     * the same.
     */
    public char[] get() {
        return chArr;
    }

    public char get(int index) {
        // Out-of-range indices are clamped: with length 3, get(5) returns chArr[2] and get(-1)
        // returns chArr[0]. On an empty buffer any index throws ArrayIndexOutOfBoundsException.
        return index >= length ? chArr[length - 1] : index < 0 ? chArr[0] : chArr[index];
    }

    /**
     * The array is adopted without copying, so the caller and this object share it.
     */
    public void set(char[] chArr) {
        this.chArr = chArr;
        length = chArr.length;
    }

    /**
     * Shares other's backing array, because toCharArray returns it uncopied.
     */
    public void set(CharArray other) {
        chArr = other.toCharArray();
        length = chArr.length;
    }

    public void set(char value, int index) {
        chArr[index] = value;
    }

    /**
     * Writes values starting at index only when they fit within length, and otherwise changes
     * nothing: with length 5, three values fit at index 2 but not at index 3.
     */
    public void set(char[] values, int index) {
        if ((values.length + index) <= length) {
            for (int i = 0; i < values.length; i++) {
                chArr[i + index] = values[i];
            }
        }
    }

    public void add(char value) {

    }

    /**
     * Swaps pos with pos + 1. Nothing happens when pos is the last index or beyond it.
     */
    public void exchange(int pos) {
        if ((pos + 1) < length) {
            char tmp;
            tmp = chArr[pos];
            chArr[pos] = chArr[pos + 1];
            chArr[pos + 1] = tmp;
        }
    }

    /**
     * With deepEqual true, the buffers must have equal length and identical chars. With false,
     * either side that contains 0x103A followed by 0x1039 first loses its last char, and 0x1039
     * then counts as 0x103A at each position. This overloads equals rather than overriding
     * Object.equals.
     */
    public boolean equals(CharArray that, boolean deepEqual) {
        CharArray tmp = new CharArray(this);
        CharArray tmp1 = new CharArray(that);
        if (!deepEqual) {
            if (search(new char[]{0x103A, 0x1039}) > -1) {
                tmp = new CharArray(subArray(length - 1));
            }
            if (that.search(new char[]{0x103A, 0x1039}) > -1) {
                tmp1 = new CharArray(that.subArray(that.length - 1));
            }
        }
        if (tmp.length == tmp1.length) {
            char[] arr1 = tmp.toCharArray();
            char[] arr2 = tmp1.toCharArray();
            boolean matched = true;
            for (int i = 0; i < arr1.length; i++) {
                if (!deepEqual) {
                    // arr1 and arr2 belong to the copies made above, so these rewrites leave this
                    // and that unchanged.
                    if (arr1[i] == 0x1039) {
                        arr1[i] = 0x103a;
                    }
                    if (arr2[i] == 0x1039) {
                        arr2[i] = 0x103a;
                    }
                }
                if (arr1[i] != arr2[i])
                    return false;
                matched = true;
            }
            return matched;
        } else {
            return false;
        }
    }

    /**
     * Returns the first index at which all of smallArr occurs, or -1. smallArr needs at least one
     * element. For "abcab", searching "ab" gives 0, and searching "bz" gives -1 because the b at 4
     * has no successor.
     */
    public int search(char[] smallArr) {
        int i, j;
        boolean found = false;
        for (i = 0; i < length; i++) {
            if (chArr[i] == smallArr[0]) {
                found = true;
                for (j = 1; j < smallArr.length; j++) {
                    if (((i + j) >= length) || (chArr[i + j] != smallArr[j])) {
                        found = false;
                        break;
                    } else {
                        found = true;
                    }
                }
                if (found) {
                    // j reaches smallArr.length only when the inner loop ran to the end without
                    // breaking. A one-char pattern skips the inner loop and stops at its first
                    // match.
                    if (j == smallArr.length) { // complete for loop
                        break;
                    }
                }
            }
        }
        if (!found)
            i = -1;
        return i;
    }

    /**
     * Same scan, but it starts at from, which must not be negative. A from at or past length
     * returns -1.
     */
    public int search(char[] smallArr, int from) {
        int i, j;
        boolean found = false;
        for (i = from; i < length; i++) {
            if (chArr[i] == smallArr[0]) {
                found = true;
                for (j = 1; j < smallArr.length; j++) {
                    if (((i + j) >= length) || (chArr[i + j] != smallArr[j])) {
                        found = false;
                        break;
                    } else {
                        found = true;
                    }
                }
                if (found) {
                    if (j == smallArr.length) { // complete for loop
                        break;
                    }
                }
            }
        }
        if (!found)
            i = -1;
        return i;
    }

    /**
     * Builds a buffer one char longer, copying the head, the new char, then the tail shifted by
     * one. For "ac", insert('b', 1) gives "abc". An index greater than length is ignored.
     */
    public void insert(char value, int index) {
        int i;
        if (index <= length) {
            char[] result = new char[length + 1];
            for (i = 0; i < index; i++) {
                result[i] = chArr[i];
            }
            result[i] = value;
            for (i = index; i < length; i++) {
                result[i + 1] = chArr[i];
            }
            chArr = Arrays.copyOf(result, result.length);
            length = chArr.length;
        }
    }

    /**
     * For "abe", inserting "cd" at 2 gives a 5-char buffer: "ab" goes at 0, "cd" at 2, and since 4
     * < 5 the tail "e" goes at 4, giving "abcde".
     */
    public void insert(char[] values, int index) {
        CharArray tmp = new CharArray(length + values.length);
        // subArray(0, 0) returns null, and set(null, 0) would throw, so the head copy is skipped
        // when inserting at the front.
        if (index != 0) {
            tmp.set(subArray(0, index), 0);
        }
        tmp.set(values, index);
        // copy the remaining tail after the inserted values
        if ((values.length + index) < tmp.length) {
            tmp.set(subArray(index, length), values.length + index);
        }
        set(tmp);
    }

    /**
     * Copies the range [fromIndex, toIndex) through get, so positions past the end repeat the last
     * char. Any range with fromIndex >= toIndex, including an empty one, gives null.
     */
    public char[] subArray(int fromIndex, int toIndex) {
        char[] sub;
        if (fromIndex < toIndex) {
            sub = new char[toIndex - fromIndex];
            for (int i = fromIndex; i < toIndex; i++) {
                sub[i - fromIndex] = get(i);
            }
        } else {
            sub = null;
        }
        return sub;
    }

    /**
     * Returns the first toIndex chars as a new CharArray. toIndex 0 gives an empty one, a negative
     * value gives null, and a value past length is padded with the last char.
     */
    public CharArray subArray(int toIndex) {
        CharArray array;
        if (toIndex >= 0) {
            array = new CharArray(toIndex);
            for (int i = 0; i < toIndex; i++) {
                array.set(get(i), i);
            }
        } else {
            array = null;
        }
        return array;
    }

    /**
     * Cuts count chars at fromIndex and reinserts them before the char that was at toIndex. For a
     * forward move, pos is lowered by count because the removal shifts later chars left. For
     * "abcdef", move(0, 4, 2) removes "ab" to give "cdef", then inserts at 2 to give "cdabef".
     */
    public void move(int fromIndex, int toIndex, int count) {
        if (((toIndex + 1) < length) && ((fromIndex + count) <= length)) {
            CharArray tmp = new CharArray(subArray(fromIndex,
                    fromIndex + count));
            remove(fromIndex, count);
            int pos = toIndex;
            if (fromIndex < toIndex)
                pos = toIndex - count;
            insert(tmp.toCharArray(), pos);
        }
    }

    /**
     * For "abcde", remove(1, 2) keeps "a" at 0 and copies "de" to index 1, giving "ade". A range
     * running past the end clears the whole buffer through delete.
     */
    public void remove(int index, int count) {
        CharArray tmp = new CharArray(length - count);
        if ((index + count) <= length) {
            if (index != 0)
                tmp.set(subArray(0, index), 0);
            if ((index + count) < length) {
                tmp.set(subArray(index + count, length), index);
            }
            set(tmp);
        } else {
            delete();
        }
    }

    /**
     * Leaves no backing array. Loops bounded by length, such as search, then do nothing, but get
     * and toString still read chArr.
     */
    public void delete() {
        chArr = null;
        length = 0;
    }

    public char[] toCharArray() {
        return chArr;
    }

    /**
     * Compares by char value over the shorter length, then ranks the shorter buffer lower. The
     * result is always -1, 0 or 1: for example, "ab" against "abc" gives -1.
     */
    public int compare(CharArray that) {
        int i, max;
        if (length > that.length)
            max = that.length;
        else
            max = length;
        for (i = 0; i < max; i++) {
            if (chArr[i] > that.chArr[i])
                return 1;
            else if (chArr[i] < that.chArr[i])
                return -1;
        }
        if (i == that.length && i == length)
            return 0;
        else if (i == that.length)
            return 1;
        else
            return -1;
    }

    /**
     * Exact prefix test using deep equality. An empty that always matches, and a that is longer
     * than this buffer never does.
     */
    public boolean startWith(CharArray that) {
        boolean result = false;
        if (that.length <= length) {
            CharArray tmp = subArray(that.length);
            if (tmp.equals(that, true))
                result = true;// same
        }
        return result;
    }

    @Override
    public String toString() {
        String tmp = "";
        for (char ch : chArr) {
            tmp += ch;
        }
        return tmp;
    }
}
