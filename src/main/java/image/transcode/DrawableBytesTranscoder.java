package image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

/**
 * Converts Drawables to byte arrays. BitmapDrawables are handled by transcoding their underlying
 * Bitmap, GIF drawables are handled by the GIF transcoder, and any other Drawable yields null.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  public final e0.e_2 bitmapPool;
  public final ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder;
  public final ResourceTranscoder<p0.c_2, byte[]> gifDrawableBytesTranscoder;

  /**
   * bitmapPool is used only when a BitmapDrawable's Bitmap is wrapped into a resource for
   * bitmapBytesTranscoder.
   */
  public DrawableBytesTranscoder(
      @NonNull e0.e_2 bitmapPool,
      @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapBytesTranscoder,
      @NonNull ResourceTranscoder<p0.c_2, byte[]> gifDrawableBytesTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapBytesTranscoder = bitmapBytesTranscoder;
    this.gifDrawableBytesTranscoder = gifDrawableBytesTranscoder;
  }

  @Override
  public @Nullable Resource<byte[]> transcode(
      @NonNull Resource<Drawable> toTranscode, @NonNull c0.e_2 options) {
    // BitmapDrawable is tested before p0.c_2, so any drawable matching both types goes down the
    // Bitmap path. A drawable that matches neither type, including null, gives null.
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      return bitmapBytesTranscoder.transcode(
          l0.g_2.c(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof p0.c_2) {
      // castToGif is reached only after the instanceof check above has confirmed the type.
      return gifDrawableBytesTranscoder.transcode(castToGif(toTranscode), options);
    } else {
      return null;
    }
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static Resource<p0.c_2> castToGif(@NonNull Resource<Drawable> toTranscode) {
    return (Resource<p0.c_2>) (Resource<?>) toTranscode;
  }
}
