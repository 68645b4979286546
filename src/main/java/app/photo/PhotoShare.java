/*
 * Posts a photo to the Facebook Graph "me/photos" edge as the user of
 * AccessToken.getCurrentAccessToken(). A Bitmap, a File, or a local file or content Uri is
 * uploaded as image data, while any other Uri is sent as a "url" parameter in a plain POST. Every
 * request runs through executeAsync, so results arrive only through the given
 * GraphRequest.Callback.
 */
package app.photo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.AutoHandleExceptions;

import java.io.File;
import java.io.FileNotFoundException;

@AutoHandleExceptions
public abstract class PhotoShare {
    public static final String PHOTOS_PATH = "me/photos";

    /**
     * The bitmap is handed to newUploadPhotoRequest together with the caption and extra params,
     * and the call returns right after queuing.
     */
    public static void postPhotoBitmap(String caption, Bitmap image, Bundle params, GraphRequest.Callback callback) {
        GraphRequest.newUploadPhotoRequest(AccessToken.getCurrentAccessToken(), PHOTOS_PATH, image, caption, params, callback).executeAsync();
    }

    // URIs that are neither file nor content URIs are sent as a "url" parameter instead of being uploaded
    public static void postPhotoUri(String caption, Uri imageUrl, Bundle params, GraphRequest.Callback callback) throws FileNotFoundException {
        AccessToken session = AccessToken.getCurrentAccessToken();
        // Local sources are recognised with the Facebook SDK's Utility checks and go through the
        // upload request that carries the image bytes.
        if (Utility.isFileUri(imageUrl) || Utility.isContentUri(imageUrl)) {
            GraphRequest.newUploadPhotoRequest(session, "me/photos", imageUrl, caption, params, callback).executeAsync();
        } else {
            // A new Bundle is filled so the caller's params are copied and never receive the added
            // url and caption keys. A null params simply adds nothing.
            Bundle requestParams = new Bundle();
            if (params != null) {
                requestParams.putAll(params);
            }
            requestParams.putString("url", imageUrl.toString());
            // Null or empty captions are left out of the request entirely.
            if (caption != null && !caption.isEmpty()) {
                requestParams.putString("caption", caption);
            }

            new GraphRequest(session, PHOTOS_PATH, requestParams, HttpMethod.POST, callback).executeAsync();
        }
    }

    /**
     * A File is uploaded like the Uri case, through newUploadPhotoRequest with the same path,
     * caption, params and callback.
     */
    public static void postPhotoFile(String caption, File file, Bundle params, GraphRequest.Callback callback) throws FileNotFoundException {
        GraphRequest.newUploadPhotoRequest(AccessToken.getCurrentAccessToken(), PHOTOS_PATH, file, caption, params, callback).executeAsync();
    }

}
