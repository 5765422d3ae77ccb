// Stand-in for StringSearch's library parent, which adds nothing that is called.
package text;

public class StringSearchBase {
}
