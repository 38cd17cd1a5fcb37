// Stand-in for Google Mobile Ads (not served): a loaded native ad's assets. None loads here.
package unnamed;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class UnifiedNativeAd extends NativeAd {
    /** Headline. */
    public abstract String a();

    /** Images. */
    public abstract List<NativeAd.Image> b();

    /** Body. */
    public abstract String c();

    /** Icon, or null. */
    public abstract NativeAd.Image d();

    /** Call to action. */
    public abstract String e();

    /** Store, or null. */
    public abstract String h();

    /** Price, or null. */
    public abstract String i();

    public abstract VideoController j();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
