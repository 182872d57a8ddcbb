// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not on Maven Central): the image of a single pick.
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {
    public ImageCropBean(String originalPath, String title, String mimeType, long length) {
        super(originalPath, title, mimeType, length);
    }
}
