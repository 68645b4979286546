package image.transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into {@link
 * BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  public final Resources resources;

  /**
   * Only the context's Resources is kept, not the Context itself.
   */
  public BitmapDrawableTranscoder(@NonNull Context context) {
    this(context.getResources());
  }

  /**
   * The second argument is ignored. This constructor only forwards the Resources to the one below.
   */
  @Deprecated
  public BitmapDrawableTranscoder(
      @NonNull Resources resources, e0.e_2 unused) {
    this(resources);
  }

  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    this.resources = x0.m_2.d(resources);
  }

  @Override
  public @Nullable Resource<BitmapDrawable> transcode(
      @NonNull Resource<Bitmap> toTranscode, @NonNull c0.e_2 options) {
    // The options argument is not used.
    return l0.v_2.c(resources, toTranscode);
  }
}
