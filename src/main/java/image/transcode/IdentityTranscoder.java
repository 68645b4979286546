/*
 * Pass-through transcoder for when the decoded type already fits the requested type. A single
 * shared instance serves every type argument.
 */
package image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * An {@link ResourceTranscoder} that simply returns the input resource (no
 * transcoding performed).
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();

  /**
   * The unchecked cast holds because transcode keeps no state and returns its argument unchanged.
   */
  @SuppressWarnings("unchecked")
  public static <Z> ResourceTranscoder<Z, Z> getIdentity() {
    return (ResourceTranscoder<Z, Z>) IDENTITY;
  }

  @Override
  public @Nullable Resource<Z> transcode(
      @NonNull Resource<Z> toTranscode, @NonNull Options options) {
    return toTranscode;
  }
}
