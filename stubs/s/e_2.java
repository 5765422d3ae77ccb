// Stand-in for the colour maths helper: linear interpolation.
package s;

public final class e_2 {
    /** (a - b) * t + c. */
    public static float a(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
