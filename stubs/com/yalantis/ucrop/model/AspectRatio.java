// Stand-in for uCrop (com.yalantis.ucrop, not on Maven Central): a named crop aspect ratio.
package com.yalantis.ucrop.model;

/**
 * Unlike uCrop's, this is not Parcelable and has no getters.
 */
public class AspectRatio {
    private final String aspectRatioTitle;
    private final float aspectRatioX;
    private final float aspectRatioY;

    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
        this.aspectRatioTitle = aspectRatioTitle;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }
}
