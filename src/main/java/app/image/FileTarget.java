/*
 * A Glide target for File results whose only active behaviour is answering size requests at once.
 * A request aimed at it therefore goes straight to loading, and the resulting file is dropped.
 */
package app.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Every callback is a no-op and getRequest() always returns null, so this target keeps no request
 * and no result.
 */
public class FileTarget implements Target<File> {
    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {

    }

    @Override
    public void setRequest(@Nullable Request request) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {

    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }


    @Nullable
    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // Integer.MIN_VALUE for both dimensions is Glide's Target.SIZE_ORIGINAL, which requests
        // the resource at its original size. Calling back synchronously lets the load start
        // without waiting for any view layout.
        cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
