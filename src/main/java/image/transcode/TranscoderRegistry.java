/*
 * Registry of transcoders keyed by source and target class. If the requested target is a supertype
 * of the source, lookups return the identity transcoder. Otherwise entries are scanned in
 * registration order and the first match wins. All three methods synchronize on the registry
 * instance.
 */
package image.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Contains the set of registered {@link ResourceTranscoder}s. */
public class TranscoderRegistry {
  public final List<Entry<?, ?>> transcoders = new ArrayList<>();

  @SuppressWarnings("unchecked")
  public synchronized <Z, R> @NonNull ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
    // For example, asking for Bitmap to Object returns the identity transcoder, because
    // Object.isAssignableFrom(Bitmap) is true.
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      return (ResourceTranscoder<Z, R>) IdentityTranscoder.getIdentity();
    }

    // Order matters: an earlier Drawable-to-byte[] entry shadows a later BitmapDrawable-to-byte[]
    // entry when a BitmapDrawable is requested.
    for (Entry<?, ?> entry : transcoders) {
      if (entry.matches(resourceClass, transcodeClass)) {
        return (ResourceTranscoder<Z, R>) entry.transcoder;
      }
    }
    // With no match, this throws IllegalArgumentException instead of returning null.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
  }

  @SuppressWarnings("unchecked")
  public synchronized <Z, R> @NonNull List<Class<R>> getTranscodeClasses(
      @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodedClass) {
    List<Class<R>> transcodeClasses = new ArrayList<>();
    // An assignable request yields only the requested class.
    if (transcodedClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodedClass);
      return transcodeClasses;
    }

    // Collects each distinct target class among matching entries, in registration order. With no
    // match, the list is empty rather than an exception being thrown.
    for (Entry<?, ?> entry : transcoders) {
      if (entry.matches(resourceClass, transcodedClass)
          && !transcodeClasses.contains(entry.targetClass)) {
        transcodeClasses.add((Class<R>) entry.targetClass);
      }
    }

    return transcodeClasses;
  }

  public synchronized <Z, R> void register(
      @NonNull Class<Z> decodedClass,
      @NonNull Class<R> transcodedClass,
      @NonNull ResourceTranscoder<Z, R> transcoder) {
    // Entries are appended, never replaced, so a second registration for the same pair is never
    // reached by getTranscoder.
    transcoders.add(new Entry<>(decodedClass, transcodedClass, transcoder));
  }

  public static final class Entry<Z, R> {
    public final Class<Z> sourceClass;
    public final Class<R> targetClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public Entry(
        @NonNull Class<Z> sourceClass,
        @NonNull Class<R> targetClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.sourceClass = sourceClass;
      this.targetClass = targetClass;
      this.transcoder = transcoder;
    }

    /**
     * Matches when the entry's source is the resource class or a supertype of it, and its target
     * is the requested class or a subtype of it. For example, an entry from Drawable to
     * BitmapDrawable matches a request from BitmapDrawable to Drawable.
     */
    public boolean matches(@NonNull Class<?> resourceClass, @NonNull Class<?> transcodedClass) {
      return sourceClass.isAssignableFrom(resourceClass)
          && transcodedClass.isAssignableFrom(targetClass);
    }
  }
}
