// Stand-in for TextBase's library parent, which adds nothing that is called.
package base;

public class TextUtilsBase {
}
