/*
 * Glide-backed binding adapters for ImageView. One loads a url or a placeholder resource, with
 * optional circle crop. The other decodes a base64 string straight into a bitmap.
 */
package com.branoro.appbase.binding.viewAdapter.image;

import android.databinding.BindingAdapter;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Binding adapters for ImageView.
 */
public class ViewAdapter {

    /**
     * Loads url with placeholderRes shown meanwhile and on failure; without a url placeholderRes
     * itself is the image. isCircle crops the image to a circle.
     */
    @BindingAdapter(value = {"url", "placeholderRes", "isCircle"}, requireAll = false)
    public static void setImageUri(ImageView imageView, String url, int placeholderRes, boolean isCircle) {
        // Without a url and with nothing to circle-crop, the resource is set directly. The view's
        // Glide request is cleared first, so a load still pending for an earlier url cannot
        // overwrite it later.
        if (TextUtils.isEmpty(url) && (!isCircle || placeholderRes == 0)) {
            Glide.with(imageView.getContext().getApplicationContext()).clear(imageView);
            imageView.setImageResource(placeholderRes);
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        if (isCircle) {
            options = options.circleCrop();
        }
        // This point is reached with an empty url only when isCircle is set and placeholderRes is
        // non-zero, so the resource itself goes through Glide to be circle-cropped.
        Object model = TextUtils.isEmpty(url) ? (Object) placeholderRes : url;
        Glide.with(imageView).load(model).apply(options).into(imageView);
    }

    /** Shows a base64-encoded image; a "data:image/...;base64," prefix is skipped. */
    @BindingAdapter("base64")
    public static void setBase64(ImageView imageView, String base64) {
        if (TextUtils.isEmpty(base64)) {
            return;
        }
        // With no comma, indexOf gives -1 and the whole string is decoded;
        // "data:image/png;base64,AAAA" decodes only "AAAA".
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }
}
