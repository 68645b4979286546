package cc.shinichi.library.tool.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for BigImageViewPager's DownloadPictureUtil (cc.shinichi.library; not served by Maven
 * Central): fetches an image through Glide and saves it into the device's Pictures collection, with a
 * toast for the outcome.
 */
public class DownloadPictureUtil {

    public static void downloadPicture(final Context context, final String url) {
        final Context appContext = context.getApplicationContext();
        Glide.with(context).asFile().load(url).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                boolean saved = save(appContext, resource);
                Toast.makeText(appContext, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Toast.makeText(appContext, "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private static boolean save(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        String mimeType = options.outMimeType != null ? options.outMimeType : "image/jpeg";
        String name = "IMG_" + System.currentTimeMillis() + "." + mimeType.substring(mimeType.indexOf('/') + 1);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(file, out);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                File target = new File(dir, name);
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(file, out);
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(File file, OutputStream out) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
