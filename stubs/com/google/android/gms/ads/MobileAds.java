// Stand-in for Google Mobile Ads (com.google.android.gms.ads.MobileAds); see AdView.java. There is
// no ad service to start, so initialize does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
