package app.photo;

import a1.h0_2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.HttpMethod;

import java.io.File;
import java.io.FileNotFoundException;

import app.util.b1_2;

@c2.a
public abstract class PhotoShare {
    public static final String PHOTOS_PATH = "me/photos";

    public static void postPhotoBitmap(String caption, Bitmap image, Bundle params, h0_2.b callback) {
        h0_2.a0(a1.a.i(), PHOTOS_PATH, image, caption, params, callback).n();
    }

    // URIs not matched by b1_2 are sent as a "url" parameter instead of being uploaded
    public static void postPhotoUri(String caption, Uri imageUrl, Bundle params, h0_2.b callback) throws FileNotFoundException {
        a1.a session = a1.a.i();
        if (b1_2.Y(imageUrl) || b1_2.V(imageUrl)) {
            // This literal equals PHOTOS_PATH, so change both together.
            h0_2.b0(session, "me/photos", imageUrl, caption, params, callback).n();
        } else {
            // Copying into a new Bundle leaves the caller's params unchanged.
            Bundle requestParams = new Bundle();
            if (params != null) {
                requestParams.putAll(params);
            }
            // These keys are put after putAll, so "url" and "caption" replace any matching keys in
            // params. An empty caption is left out.
            requestParams.putString("url", imageUrl.toString());
            if (caption != null && !caption.isEmpty()) {
                requestParams.putString("caption", caption);
            }

            new h0_2(session, PHOTOS_PATH, requestParams, HttpMethod.POST, callback).n();
        }
    }

    public static void postPhotoFile(String caption, File file, Bundle params, h0_2.b callback) throws FileNotFoundException {
        h0_2.c0(a1.a.i(), PHOTOS_PATH, file, caption, params, callback).n();
    }

}
