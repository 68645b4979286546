package app.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.e_2;

import java.io.File;

import u0.o_2;
import u0.p_2;

import v0.f_2;

/**
 * Every callback is a no-op and o() always returns null, so this target keeps no request and no
 * result.
 */
public class FileTarget implements p_2<File> {
    @Override
    public void a(@NonNull File resource, @Nullable f_2<? super File> transition) {

    }

    @Override
    public void d(@Nullable e_2 request) {

    }

    @Override
    public void e() {

    }

    @Override
    public void f(@NonNull o_2 cb) {

    }

    @Override
    public void g(@Nullable Drawable placeholder) {

    }

    @Override
    public void h(@Nullable Drawable errorDrawable) {

    }


    @Nullable
    @Override
    public e_2 o() {
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void p(@Nullable Drawable placeholder) {

    }

    @Override
    public void q(@NonNull o_2 cb) {
        // Integer.MIN_VALUE goes in for both width and height, so no view size is ever measured or
        // waited for.
        cb.e(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
}
