/*
 * Holds two public int arrays of attribute ids; only the references are final, so the array
 * contents can still be changed.
 */
package ui.attrs;

public final class AttrIds {

    public static final int[] tintAttrs = {
            2130903521,
            2130903868
    };

    public static final int[] shapeAttrs = {
            16842931,
            2130903531,
            2130903532,
            2130903533,
            2130903582,
            2130903592,
            2130903593
    };
}
