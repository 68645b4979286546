package image.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * A factory class that converts one type of an resource to another and returns an {@link
 * Resource} containing the result.
 *
 * @param <Z> The type of the decoded resource that will be converted.
 * @param <R> The type of resource the will be returned by {@link #transcode(Resource,
 *     Options)}.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Converts a resource of one type to a resource of another type and returns the
   * resource or {@code null} if the input resource cannot be transcoded.
   *
   * @param toTranscode The resource to convert.
   * @param options The set of configured options relevant to this resource load.
   */
  @Nullable
  Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
