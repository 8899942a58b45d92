// Stand-in for the ad service's SDK, not the real one: no ad is fetched or displayed.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    /**
     * Empty, unlike the real call, which starts the SDK for appId.
     */
    public static void initialize(Context context, String appId)
    {
    }
}
