package image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.nio.ByteBuffer;

/** An {@link ResourceTranscoder} that converts GIF drawables into byte arrays. */
public class GifBytesTranscoder implements ResourceTranscoder<p0.c_2, byte[]> {
  @Override
  public @Nullable Resource<byte[]> transcode(
      @NonNull Resource<p0.c_2> toTranscode, @NonNull c0.e_2 options) {
    // Unlike BitmapBytesTranscoder, this does not recycle the input resource.
    p0.c_2 gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.c();
    return new m0.b(x0.a.e(byteBuffer));
  }
}
