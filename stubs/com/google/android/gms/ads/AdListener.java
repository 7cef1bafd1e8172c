// Stand-in for Google Mobile Ads, which no registry here serves: the type that an interstitial takes.
package com.google.android.gms.ads;

/**
 * Lacks the library's callbacks.
 */
public class AdListener {
}
