// Stand-in for the Audience Network SDK (an ad service): callbacks of a native ad.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
}
