// Stand-in for Google Mobile Ads (not served): an ad request, which carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    /** The SDK's error code when the ad server has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
