// Stand-in for the Audience Network SDK (an ad service): banner sizes, height in dp.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
