// Stand-in for Google Mobile Ads (not served): a loaded native ad's assets. None loads here.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd extends NativeAd {
    public abstract String getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getBody();

    /** Icon, or null. */
    public abstract NativeAd.Image getIcon();

    public abstract String getCallToAction();

    /** Store, or null. */
    public abstract String getStore();

    /** Price, or null. */
    public abstract String getPrice();

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
