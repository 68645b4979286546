/*
 * Turns a decoded bitmap resource into a BitmapDrawable resource tied to the given Resources. The
 * drawable is built lazily by LazyBitmapDrawableResource rather than here.
 */
package image.transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link
 * BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapDrawableTranscoder(@NonNull Context context) {
    this(context.getResources());
  }

  /**
   * The pool argument is ignored; this constructor only delegates to the Resources one.
   */
  @Deprecated
  public BitmapDrawableTranscoder(
      @NonNull Resources resources, BitmapPool unused) {
    this(resources);
  }

  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    // checkNotNull throws at construction, so a missing Resources fails here rather than on the
    // first transcode.
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Override
  public @Nullable Resource<BitmapDrawable> transcode(
      @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    // The wrapper holds the input resource, so recycling the result recycles the bitmap. A null
    // input gives null.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
