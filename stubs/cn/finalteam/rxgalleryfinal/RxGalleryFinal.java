// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not on Maven Central): picks images through the platform picker.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * with(activity)...subscribe(observer).openGallery() starts the platform image picker (ACTION_GET_CONTENT; in
 * single mode without hideCamera() a chooser that also offers the camera). Each picked image is copied to the
 * app's cache so it has a local path, and the observer gets an ImageRadioResultEvent (radio) or an
 * ImageMultipleResultEvent (multiple, at most maxSize images) on the main thread. A cancelled pick sends
 * nothing. crop options are accepted but no cropping is done.
 */
public class RxGalleryFinal {
    private final Context context;
    private boolean multiple;
    private boolean hideCamera;
    private int maxSize = Integer.MAX_VALUE;
    private RxBusResultDisposable<? extends BaseResultEvent> observer;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        multiple = false;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal hideCamera() {
        hideCamera = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Unlike RxGalleryFinal, where crop() sends a single pick through uCrop before the result
     * event, this returns the builder and the event holds the uncropped copy.
     */
    public RxGalleryFinal crop() {
        return this;
    }

    /**
     * The ratios and default index are ignored here, while the library hands them to its crop
     * screen.
     */
    public RxGalleryFinal cropAspectRatioOptions(int defaultIndex, com.yalantis.ucrop.model.AspectRatio... ratios) {
        return this;
    }

    /**
     * The type is ignored here; in RxGalleryFinal it chooses the loader that draws the thumbnails
     * of its own gallery screen.
     */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<? extends BaseResultEvent> observer) {
        this.observer = observer;
        return this;
    }

    /**
     * RxGalleryFinal opens its own media grid activity; this instead adds a headless PickFragment,
     * so context must be an Activity or the cast throws ClassCastException.
     */
    public void openGallery() {
        PickFragment fragment = new PickFragment();
        fragment.request = this;
        ((Activity) context).getFragmentManager().beginTransaction().add(fragment, "RxGalleryFinalPick").commit();
    }

    /** Headless fragment that starts the picker and turns its answer into the result event. */
    public static class PickFragment extends Fragment {
        private static final int PICK_REQUEST_CODE = 19002;
        RxGalleryFinal request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                return;
            }
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.multiple);
            Intent intent = pick;
            if (!request.multiple && !request.hideCamera) {
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{RxGalleryFinalApi.cameraIntent(getActivity())});
            }
            startActivityForResult(intent, PICK_REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != PICK_REQUEST_CODE || resultCode != Activity.RESULT_OK || request == null) {
                return;
            }
            final List<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            if (clip != null) {
                // Images beyond maxSize are dropped without notice; the library's gallery instead
                // stops the user from selecting more than maxSize.
                for (int i = 0; i < clip.getItemCount() && uris.size() < request.maxSize; i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            final boolean fromCamera = uris.isEmpty();
            if (fromCamera && (request.multiple || RxGalleryFinalApi.fileImagePath == null)) {
                return;
            }
            final boolean multiple = request.multiple;
            final Context app = getActivity().getApplicationContext();
            Observable.fromCallable(() -> {
                List<MediaBean> beans = new ArrayList<>();
                if (fromCamera) {
                    File file = RxGalleryFinalApi.fileImagePath;
                    beans.add(new MediaBean(file.getAbsolutePath(), file.getName(), "image/jpeg", file.length()));
                }
                for (int i = 0; i < uris.size(); i++) {
                    beans.add(copyToCache(app, uris.get(i), i));
                }
                if (multiple) {
                    return (BaseResultEvent) new ImageMultipleResultEvent(beans);
                }
                MediaBean bean = beans.get(0);
                return new ImageRadioResultEvent(new ImageCropBean(bean.getOriginalPath(), bean.getTitle(),
                        bean.getMimeType(), bean.getLength()));
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Observer<BaseResultEvent>) (Observer<?>) request.observer);
        }

        private static MediaBean copyToCache(Context context, Uri uri, int index) throws Exception {
            ContentResolver resolver = context.getContentResolver();
            String name = null;
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            }
            if (name == null) {
                name = uri.getLastPathSegment();
                name = name.contains(".") ? name : name + ".jpg";
            }
            String mimeType = resolver.getType(uri);
            File dir = new File(context.getCacheDir(), "rxgalleryfinal");
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + "_" + index + "_" + name);
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return new MediaBean(file.getAbsolutePath(), name, mimeType == null ? "image/jpeg" : mimeType, file.length());
        }
    }
}
