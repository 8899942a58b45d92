// Stand-in for the ad service's SDK, not the real one: no ad is fetched or displayed. A load
// completes at once, and show() reports the ad closed at once, as when a user closes it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    private AdListener adListener = new AdListener() {};
    private boolean loaded = false;

    public InterstitialAd(Context context)
    {
    }

    /**
     * Ignored. The real class needs an ad unit id before loadAd and throws without one; this stub
     * loads regardless.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener adListener)
    {
        this.adListener = adListener;
    }

    /** Always false: loadAd completes before it returns. */
    public boolean isLoading()
    {
        return false;
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    public void loadAd(AdRequest adRequest)
    {
        loaded = true;
        adListener.onAdLoaded();
    }

    /** A shown ad is used up, so it is no longer loaded when onAdClosed runs. */
    public void show()
    {
        loaded = false;
        adListener.onAdClosed();
    }
}
