// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal, not on Maven Central): opens the platform camera.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * openZKCamera starts the platform camera for request code TAKE_IMAGE_REQUEST_CODE; the photo is written to
 * fileImagePath (under the app's external Pictures folder, shared through the FileProvider
 * "&lt;package&gt;.fileprovider"), which the caller reads in onActivityResult.
 */
public class RxGalleryFinalApi {
    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;

    /** The file the last camera capture writes to. */
    public static File fileImagePath;

    public static void openZKCamera(Context context) {
        ((Activity) context).startActivityForResult(cameraIntent(context), TAKE_IMAGE_REQUEST_CODE);
    }

    /** A capture intent whose output is a new file, which becomes fileImagePath. */
    static Intent cameraIntent(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        fileImagePath = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", fileImagePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
