/*
 * Builds Glide cache keys from the app's version code and caches one key per package name in a
 * concurrent map. getSignature reuses the cached key. On first use, createSignature looks up
 * PackageInfo and wraps the version code string in an ObjectKey.
 */
package signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.load.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class AppVersionSignature {
    public static final String TAG = "AppVersionSignature";
    public static final ConcurrentMap<String, Key> signatureCache = new ConcurrentHashMap<>();

    @Nullable
    public static PackageInfo getPackageInfo(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Logs and returns null instead of throwing.
            Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
            return null;
        }
    }

    @NonNull
    public static String getVersionCodeString(@Nullable PackageInfo packageInfo) {
        // When package info is missing, a random UUID is used, so that key matches no earlier one.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static Key getSignature(@NonNull Context context) {
        String packageName = context.getPackageName();
        Key key = signatureCache.get(packageName);
        if (key == null) {
            Key createSignature = createSignature(context);
            // putIfAbsent settles races: if another thread stored a key first, that key is
            // returned and the one just made is dropped.
            Key putIfAbsent = signatureCache.putIfAbsent(packageName, createSignature);
            return putIfAbsent == null ? createSignature : putIfAbsent;
        }
        return key;
    }

    @NonNull
    public static Key createSignature(@NonNull Context context) {
        return new ObjectKey(getVersionCodeString(getPackageInfo(context)));
    }

    @VisibleForTesting
    public static void clearCache() {
        signatureCache.clear();
    }
}
