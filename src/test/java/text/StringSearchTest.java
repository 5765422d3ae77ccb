/*
 * Checks what StringSearch.indexOfChar returns for a text, a character, a start index, an
 * ignore-case switch and a flags value, on Strings and a StringBuilder.
 */
package text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringSearchTest {

    @Test
    public void indexOfCharHonoursItsFlagsAndIgnoreCase() {
        assertEquals(4, StringSearch.indexOfChar("Hello", 'o', 0, false, 0));
        assertEquals(-1, StringSearch.indexOfChar("Hello", 'h', 0, false, 0));
        assertEquals(0, StringSearch.indexOfChar("Hello", 'h', 0, true, 0));
        // Start 3 skips the l at index 2, so the case-ignoring search finds the one at 3.
        assertEquals(3, StringSearch.indexOfChar("Hello", 'L', 3, true, 0));
        // A negative start is expected to act as 0.
        assertEquals(0, StringSearch.indexOfChar("Hello", 'h', -5, true, 0));
        assertEquals(-1, StringSearch.indexOfChar("", 'h', 0, true, 0));
        // Flag 2 searches from the start, flag 4 matches case.
        assertEquals(2, StringSearch.indexOfChar("Hello", 'l', 4, false, 2));
        // Flag 4 overrides ignoreCase true, so lowercase h is not found.
        assertEquals(-1, StringSearch.indexOfChar("Hello", 'h', 0, true, 4));
        // Flags 6 is 2 plus 4: the search starts at 0 despite start 3 and matches case, finding H.
        assertEquals(0, StringSearch.indexOfChar("Hello", 'H', 3, true, 6));
        assertEquals(1, StringSearch.indexOfChar(new StringBuilder("aBc"), 'b', 0, true, 0));
        assertEquals(1, StringSearch.indexOfChar(new StringBuilder("abc"), 'b', 0, false, 0));
    }
}
