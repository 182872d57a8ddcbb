// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not on Maven Central): image loader choice (the platform picker shows the images).
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    PICASSO
}
