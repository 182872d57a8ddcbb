// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not on Maven Central): base of the result events.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class BaseResultEvent {
}
