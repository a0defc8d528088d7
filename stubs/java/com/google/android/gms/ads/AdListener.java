// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members the app calls; no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
