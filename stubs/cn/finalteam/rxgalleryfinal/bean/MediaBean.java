// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not on Maven Central): one picked image.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private final String originalPath;
    private final String title;
    private final String mimeType;
    private final long length;

    public MediaBean(String originalPath, String title, String mimeType, long length) {
        this.originalPath = originalPath;
        this.title = title;
        this.mimeType = mimeType;
        this.length = length;
    }

    /** Local file path of the image. */
    public String getOriginalPath() {
        return originalPath;
    }

    /** File name, e.g. "IMG_1.jpg". */
    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** Size in bytes. */
    public long getLength() {
        return length;
    }
}
