/*
 * Reads and clears Glide's image caches. getCachedFile rebuilds the file name that Glide's disk
 * cache uses for a URL and reads the entry through its own DiskLruCache handle, closing it in
 * finally. The clear methods go through the Glide singleton, and disk clearing runs on a new
 * thread.
 */
package app.image;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.File;

public class ImageCacheUtils {

    /**
     * Returns the cached file when an entry exists for the URL, and null when none does or any
     * step throws.
     */
    public static File getCachedFile(Context context,String url){
        DiskLruCache diskCache = null;
        try {
            GlideUrl urlKey = new GlideUrl(url);
            // 1. 创建缓存 Key（URL + 签名）
            // Glide keys the data cache by its package-private DataCacheKey(url, signature); with
            // the empty signature that key digests exactly as the url key alone.
            Key cacheKey = urlKey;

            // 2. 将 Key 转换成最终的缓存文件名
            SafeKeyGenerator hasher = new SafeKeyGenerator();
            String diskCacheKey = hasher.getSafeKey(cacheKey);

            // 3. 直接访问磁盘缓存获取缓存文件
            File cacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
            // Opens the directory with app version 1 and one value per entry, which is why
            // getFile(0) below reads the entry; 262144000 bytes is 250 MiB.
            diskCache = DiskLruCache.open(
                    cacheDir,
                    1,
                    1,
                    262144000L
            );

            DiskLruCache.Value snapshot = diskCache.get(diskCacheKey);

            if (snapshot != null) {
                return snapshot.getFile(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (diskCache != null) {
                try {
                    diskCache.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 异步清除磁盘缓存
     */
    public static void clearDiskCacheAsync(Context context) {
        // Glide requires clearDiskCache to run off the main thread; this method returns before the
        // clearing finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemory(AppCompatActivity activity) {
        // Unlike clearDiskCache, Glide requires clearMemory to run on the main thread.
        Glide.get(activity.getApplicationContext()).clearMemory();
    }

}
