package app.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.utils.DensityUtils;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide图片加载工具类
 */
public class GlideImageLoader {

    /**
     * 加载网络图片
     */
    public static void loadImage(Context context, String url, ImageView target, int placeholderId) {
        new RequestOptions();
        RequestOptions requestOptions = RequestOptions.c1();

        Glide.E(context)
                .s(url)
                .D0(placeholderId)
                .o(requestOptions)
                .r1(target);
    }

    /**
     * 加载资源图片
     */
    public static void loadResourceImage(Context context, int resourceId, ImageView target, int placeholderId) {
        new RequestOptions();
        RequestOptions requestOptions = RequestOptions.c1();
        requestOptions.D0(placeholderId);

        Glide.E(context)
                .n(resourceId)
                .o(requestOptions)
                .r1(target);
    }

    /**
     * 加载网络图片（带占位图）
     */
    public static void loadImageWithDefaults(Context context, String url, ImageView target, int placeholderId) {
        new RequestOptions().q().D0(placeholderId);

        Glide.E(context)
                .s(url)
                .D0(placeholderId)
                .r1(target);
    }

    /**
     * 加载圆角图片（资源）
     */
    public static void loadResourceRounded(Context context, int resourceId, ImageView target, int cornerDp, int placeholderId) {
        // The same as loadImageRounded except that the source is a resource id instead of a url.
        RequestOptions requestOptions = new RequestOptions()
                .V0(new l0.l_2(), new l0.a0_2(DensityUtils.dp2px(context, cornerDp)));
        requestOptions.D0(placeholderId);

        Glide.E(context)
                .n(resourceId)
                .o(requestOptions)
                .r1(target);
    }

    /**
     * 加载圆角图片（网络）
     */
    public static void loadImageRounded(Context context, String url, ImageView target, int cornerDp, int placeholderId) {
        RequestOptions requestOptions = new RequestOptions()
                .V0(new l0.l_2(), new l0.a0_2(DensityUtils.dp2px(context, cornerDp)));
        requestOptions.D0(placeholderId);

        Glide.E(context)
                .s(url)
                .o(requestOptions)
                .r1(target);
    }

    /**
     * 加载网络图片（带占位图）
     */
    public static void loadImageDontTransform(Context context, String url, ImageView target, int placeholderId) {
        new RequestOptions().I().D0(placeholderId);

        Glide.E(context)
                .s(url)
                .D0(placeholderId)
                .r1(target);
    }

    /**
     * 加载位图
     */
    public static void loadBlurBitmap(Context context, Bitmap bitmap, ImageView target) {
        // The bitmap is already in memory, so no url or placeholder is involved.
        Glide.E(context)
                .l(bitmap)
                .Q0(new ba.b(1, 15))
                .r1(target);
    }

    /**
     * 仅上方圆角
     */
    public static void loadImageTopRounded(Context context, String url, ImageView target, int cornerDp) {
        // Only the top corners are rounded, with zero margin. The radius is cornerDp after
        // conversion through DensityUtils.dp2px.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(
                DensityUtils.dp2px(context, cornerDp), 0, RoundedCornersTransformation.CornerType.TOP);
        RequestOptions requestOptions = RequestOptions.Z0(new c0.c_2<>(new l0.l_2(), transformation));

        Glide.E(context)
                .s(url)
                .o(requestOptions)
                .r1(target);
    }

    /**
     * 获取位图（异步）
     */
    public static void fetchBitmap(Context context, String url, final OnBitmapLoadedListener listener) {
        // listener is called without a null check, so it must not be null when a bitmap arrives.
        Glide.E(context)
                .v().s(url)
                .o1(new u0.e_2<Bitmap>() {
                    @Override
                    public void a(@NonNull Bitmap bitmap, @Nullable v0.f_2<? super Bitmap> transition) {
                        // The only place the listener is invoked.
                        listener.onBitmapLoaded(bitmap);
                    }

                    @Override
                    public void p(@Nullable Drawable drawable) {
                    }
                });
    }

    /**
     * Receives the bitmap from fetchBitmap.
     */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
