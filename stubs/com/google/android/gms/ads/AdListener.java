// Stand-in for Google Mobile Ads' AdListener, which no registry serves: the ad stand-in never
// loads an ad, so nothing calls it.
package com.google.android.gms.ads;

/**
 * Has no callbacks, unlike the library's onAdLoaded and onAdClosed.
 */
public abstract class AdListener {
}
