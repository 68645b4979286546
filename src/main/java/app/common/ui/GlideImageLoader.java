/*
 * Static helpers that start Glide loads into ImageViews from URLs, resource ids or bitmaps, with
 * Glide.with tying each load to the given Context. The view-loading methods differ in the request
 * options they apply: center crop, rounded corners on all sides or only the top, a blur, or none.
 * fetchBitmap instead decodes a Bitmap into a CustomTarget and hands it to a listener rather than
 * to a view.
 */
package app.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.utils.DensityUtils;
import jp.wasabeef.glide.transformations.BlurTransformation;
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
        RequestOptions requestOptions = RequestOptions.centerCropTransform();

        // The placeholder shows until the load finishes, and centerCropTransform scales the image
        // to fill the view and crops the overflow.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 加载资源图片
     */
    public static void loadResourceImage(Context context, int resourceId, ImageView target, int placeholderId) {
        new RequestOptions();
        RequestOptions requestOptions = RequestOptions.centerCropTransform();
        requestOptions.placeholder(placeholderId);

        Glide.with(context)
                .load(resourceId)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 加载网络图片（带占位图）
     */
    public static void loadImageWithDefaults(Context context, String url, ImageView target, int placeholderId) {
        new RequestOptions().centerCrop().placeholder(placeholderId);

        // No transformation is requested on this request, so Glide picks one from the ImageView's
        // scale type.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .into(target);
    }

    /**
     * 加载圆角图片（资源）
     */
    public static void loadResourceRounded(Context context, int resourceId, ImageView target, int cornerDp, int placeholderId) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // bitmap; cornerDp goes through DensityUtils.dp2px to become the pixel radius.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(context, cornerDp)));
        requestOptions.placeholder(placeholderId);

        Glide.with(context)
                .load(resourceId)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 加载圆角图片（网络）
     */
    public static void loadImageRounded(Context context, String url, ImageView target, int cornerDp, int placeholderId) {
        // The same crop-then-round chain as loadResourceRounded, applied to a URL instead of a
        // resource id.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(context, cornerDp)));
        requestOptions.placeholder(placeholderId);

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 加载网络图片（带占位图）
     */
    public static void loadImageDontTransform(Context context, String url, ImageView target, int placeholderId) {
        new RequestOptions().dontTransform().placeholder(placeholderId);

        Glide.with(context)
                .load(url)
                .placeholder(placeholderId)
                .into(target);
    }

    /**
     * 加载位图
     */
    public static void loadBlurBitmap(Context context, Bitmap bitmap, ImageView target) {
        // The bitmap still goes through Glide's pipeline, so BlurTransformation runs off the main
        // thread before the result is set on the view; no placeholder is given.
        Glide.with(context)
                .load(bitmap)
                .transform(new BlurTransformation(1, 15))
                .into(target);
    }

    /**
     * 仅上方圆角
     */
    public static void loadImageTopRounded(Context context, String url, ImageView target, int cornerDp) {
        // CornerType.TOP rounds only the two top corners with a margin of 0, and
        // MultiTransformation applies CenterCrop first so the rounding follows the cropped edges.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(
                DensityUtils.dp2px(context, cornerDp), 0, RoundedCornersTransformation.CornerType.TOP);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), transformation));

        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(target);
    }

    /**
     * 获取位图（异步）
     */
    public static void fetchBitmap(Context context, String url, final OnBitmapLoadedListener listener) {
        // asBitmap makes Glide decode to a Bitmap, and because CustomTarget is created without a
        // size, the bitmap is loaded at its original dimensions.
        Glide.with(context)
                .asBitmap().load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // Only success reaches the listener, on the main thread; onLoadFailed is
                        // not overridden, so a failed load never calls it.
                        listener.onBitmapLoaded(bitmap);
                    }

                    // The body is empty because this target keeps no reference to the bitmap;
                    // whatever the listener stored is not told when Glide clears the target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                    }
                });
    }

    /**
     * Receives the decoded Bitmap from fetchBitmap once the load succeeds.
     */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
