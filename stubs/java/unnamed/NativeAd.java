// Stand-in for Google Mobile Ads (not served): a native ad and its images.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        /** The image's drawable. */
        public abstract Drawable a();
    }
}
