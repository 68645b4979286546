package app.image;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.loader.g_2;

import java.io.File;

public class ImageCacheUtils {

    /**
     * Returns null on a cache miss or when any step throws; the exception is only printed.
     */
    public static File getCachedFile(Context context,String url){
        try {
            g_2 urlKey = new g_2(url);
            // 1. 创建缓存 Key（URL + 签名）
            e.a cacheKey = new e.a(urlKey, w0.c_2.c());

            // 2. 将 Key 转换成最终的缓存文件名
            e.b hasher = new e.b();
            String diskCacheKey = hasher.a(cacheKey);

            // 3. 直接访问磁盘缓存获取缓存文件
            File cacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
            // The size limit of 262144000 bytes is 250 × 1024 × 1024.
            y.a diskCache = y.a.D0(
                    cacheDir,
                    1,
                    1,
                    262144000L
            );

            y.a.e_2 snapshot = diskCache.x0(diskCacheKey);

            if (snapshot != null) {
                return snapshot.b(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 异步清除磁盘缓存
     */
    public static void clearDiskCacheAsync(Context context) {
        // Each call starts its own thread and returns at once. The application context is used so
        // no activity is held.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.e(context.getApplicationContext()).b();
            }
        }).start();
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemory(AppCompatActivity activity) {
        Glide.e(activity.getApplicationContext()).c();
    }

}
