// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not on Maven Central): observer that receives the pick result.
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.observers.DisposableObserver;

public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    public abstract void onEvent(T t) throws Exception;

    @Override
    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
