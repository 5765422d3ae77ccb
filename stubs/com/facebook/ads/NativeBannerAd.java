// Stand-in for the Audience Network SDK (an ad service): a native banner that nothing loads.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd {
    public NativeBannerAd(Context context, String placementId) {
    }
}
