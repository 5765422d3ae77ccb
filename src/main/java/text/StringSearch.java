package text;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public class StringSearch extends StringSearchBase {
    /**
     * Returns the index within this string of the first occurrence of the specified character, starting from the specified {@code startIndex}.
     *
     * @param string the string, to search
     * @param ch the character to search for
     * @param startIndex the index of the character to start searching at.
     * @param ignoreCase {@code true} to ignore character case when matching a character. By default `false`.
     * @return the index of the first occurrence of the character [ch] in this string starting at [startIndex] or -1 if this string does not contain such character.
     */
    public static int indexOfChar(final CharSequence string,
                                  final char ch,
                                  int startIndex,
                                  boolean ignoreCase, int flag) {

        // Flag value 2 discards the given start and searches from 0, and value 4 forces a
        // case-sensitive match. A flag of 6 applies both.
        if ((flag & 2 /* 0b0010 */) != 0) {
            startIndex = 0;
        }

        if ((flag & 4 /* 0b0100 */) != 0) {
            ignoreCase = false;
        }

        if (!ignoreCase) {
            return string.toString().indexOf(ch, startIndex);
        }
        char[] searchChars = new char[] { ch };
        if (!ignoreCase) {
            return ((String) string).indexOf(ArraysKt.single(searchChars), startIndex);
        }
        // A negative start is treated as 0.
        if (startIndex < 0) {
            startIndex = 0;
        }
        // For an empty sequence last is -1, so the loop never runs and -1 is returned. A start
        // past the end does the same.
        int last = lastIndex(string);
        for (int index = startIndex; index <= last; index++) {
            char current = string.charAt(index);
            for (char candidate : searchChars) {
                if (CharsKt.equals(candidate, current, ignoreCase)) {
                    return index;
                }
            }
        }
        return -1;
    }

    public static final int lastIndex(CharSequence $this$lastIndex) {
        Intrinsics.checkNotNullParameter($this$lastIndex, "<this>");
        return $this$lastIndex.length() - 1;
    }
}
