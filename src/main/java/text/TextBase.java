/*
 * Empty subclass of TextUtilsBase that adds no members or behavior.
 */
package text;

import base.TextUtilsBase;

public class TextBase extends TextUtilsBase {
}
