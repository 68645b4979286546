/*
 * Glide Key that combines the app version key with the night-mode bits of the current UI mode, so
 * keys differ between light and dark configurations.
 */
package signature;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class UiModeSignature implements Key {
    public final int uiModeBits;
    public final Key delegate;

    public UiModeSignature(int uiModeBits, Key delegate) {
        this.uiModeBits = uiModeBits;
        this.delegate = delegate;
    }

    @NonNull
    public static Key create(@NonNull Context context) {
        Key appVersionSignature = AppVersionSignature.getSignature(context);
        // 48 is 0x30, the value of Configuration.UI_MODE_NIGHT_MASK; all other uiMode bits are
        // dropped.
        int uiModeBits = context.getResources().getConfiguration().uiMode & 48;
        return new UiModeSignature(uiModeBits, appVersionSignature);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The delegate's bytes go first, then the masked bits as 4 big-endian bytes.
        this.delegate.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.uiModeBits).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UiModeSignature)) {
            return false;
        }
        UiModeSignature uiModeSignature = (UiModeSignature) o;
        return this.uiModeBits == uiModeSignature.uiModeBits && this.delegate.equals(uiModeSignature.delegate);
    }

    @Override
    public int hashCode() {
        // The hash combines the same two fields that equals compares.
        return Util.hashCode(this.delegate, this.uiModeBits);
    }
}
