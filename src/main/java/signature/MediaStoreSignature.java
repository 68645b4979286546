/*
 * Glide Key built from a MIME type string, a modification time and an orientation; two keys are
 * equal exactly when all three match.
 */
package signature;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class MediaStoreSignature implements Key {

    @NonNull
    public final String mediaKey;
    public final long dateModified;
    public final int rotation;

    public MediaStoreSignature(@Nullable String mimeType, long dateModified, int orientation) {
        if (mimeType == null) {
            // A null MIME type becomes empty text, so equals, hashCode and the digest never see
            // null.
            mimeType = "";
        }
        this.mediaKey = mimeType;
        this.dateModified = dateModified;
        this.rotation = orientation;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The 12 bytes hold the 8-byte long and then the 4-byte int, in big-endian order, before
        // the MIME type bytes are added.
        ByteBuffer time = ByteBuffer.allocate(12);
        time.putLong(this.dateModified).putInt(this.rotation);
        messageDigest.update(time.array());
        messageDigest.update(this.mediaKey.getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaStoreSignature that = (MediaStoreSignature) obj;
        return this.dateModified == that.dateModified && this.rotation == that.rotation && this.mediaKey.equals(that.mediaKey);
    }

    @Override
    public int hashCode() {
        int result = this.mediaKey.hashCode();
        long j = this.dateModified;
        int result2 = result * 31;
        // Folds the long into an int by XORing its high and low halves, as Long.hashCode does.
        int result3 = (int) (j ^ (j >>> 32));
        return (result2 + result3) * 31 + this.rotation;
    }
}
