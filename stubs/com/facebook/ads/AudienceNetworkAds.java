// Stand-in for the Audience Network SDK (an ad service): nothing to set up without the network.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
