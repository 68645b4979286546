/*
 * Writes bitmaps out for sharing and blurs them for backgrounds. saveImageToGallery wraps a
 * storage permission request around insertToGallery, which creates a MediaStore image entry and
 * compresses the bitmap into it, then reports the result with a toast. saveImageToCache writes a
 * PNG into the app's private cache and returns its path. processBitmap blurs a picture with
 * FastBlur.
 */
package app.common.ui;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.core.R;
import app.utils.ToastUtil;
import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * Saves share pictures to the gallery or the cache, and blurs pictures used as backgrounds.
 */
public class ImageExporter {

    /**
     * This only forwards to saveImageToGallery, so the permission request and the toast happen
     * here too.
     */
    public static void saveBitmap(FragmentActivity activity, Bitmap bitmap, Bitmap.CompressFormat format) {
        saveImageToGallery(activity, bitmap, format);
    }

    /**
     * Asks for storage permission where the system still needs it, then saves the picture to the
     * gallery's Pictures folder and tells the user the outcome.
     */
    public static void saveImageToGallery(final FragmentActivity activity, final Bitmap bitmap, final Bitmap.CompressFormat format) {
        PermissionHelper.requestWriteStorage(activity, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                // This runs only after permission is granted; nothing in this class reacts to a
                // refusal.
                if (insertToGallery(activity, bitmap, format)) {
                    ToastUtil.showToast(activity, activity.getString(R.string.image_save_success));
                } else {
                    ToastUtil.showToast(activity, activity.getString(R.string.image_save_failed));
                }
            }
        });
    }

    public static boolean insertToGallery(Context context, Bitmap bitmap, Bitmap.CompressFormat format) {
        // Only PNG gets its own extension and MIME type; every other format is labelled jpg and
        // image/jpeg.
        String extension = format == Bitmap.CompressFormat.PNG ? "png" : "jpg";
        ContentValues values = new ContentValues();
        // The millisecond time keeps display names apart between saves, giving names like
        // IMG_<millis>.png.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + "." + extension);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/" + (format == Bitmap.CompressFormat.PNG ? "png" : "jpeg"));
        // The RELATIVE_PATH column exists only from Android 10 (API 29); below that it is left out
        // of the values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            // Quality 100 matters only for lossy formats, because PNG ignores the quality value.
            bitmap.compress(format, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the picture as PNG into the app's cache and returns its path, or null on failure.
     */
    public static String saveImageToCache(Context context, Bitmap bitmap) {
        // Each call creates a new file named by the current time, and nothing in this class
        // deletes older ones.
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 毛玻璃背景：模糊图片（半径 25）。
     */
    public static Bitmap processBitmap(Context context, Bitmap bitmap) {
        return FastBlur.blur(bitmap, 25, false);
    }
}
