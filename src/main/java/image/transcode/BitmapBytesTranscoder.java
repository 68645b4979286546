/*
 * Compresses a decoded bitmap into a byte array using the configured format and quality, which
 * default to JPEG at 100. It then recycles the input resource, so that bitmap must not be used
 * after transcode returns.
 */
package image.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap}s into byte arrays
 * using {@link android.graphics.Bitmap#compress(android.graphics.Bitmap.CompressFormat, int,
 * java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat compressFormat;
  /**
   * Passed straight to Bitmap.compress, which takes 0 to 100 and ignores quality for lossless PNG.
   */
  public final int quality;

  public BitmapBytesTranscoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
    this.compressFormat = compressFormat;
    this.quality = quality;
  }

  @Override
  public @Nullable Resource<byte[]> transcode(
      @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    toTranscode.get().compress(compressFormat, quality, os);
    // The compressed bytes already sit in the stream, so the source resource can be released
    // before the result is built.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
