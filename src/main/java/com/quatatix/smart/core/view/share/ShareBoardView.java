/*
 * Shows a row of share targets. On a tap, it captures the view given to setShareView as a bitmap
 * and sends it to the chosen target: a WeChat chat, WeChat moments, a Facebook share dialog, an
 * in-app broadcast, or the gallery. Which targets appear is decided once in init from AppConfig
 * and ActivityHelper flags, and the save target is never hidden. Callers must call setShareView
 * before any tap, and setActivity before the Facebook or save target is used. Each tap first
 * reports a fixed code from 1 to 5 to the OnClickShareListener, if one is set.
 */
package com.quatatix.smart.core.view.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.common.ui.ImageExporter;
import common.ViewBitmapUtils;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import app.core.ResourceIds;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareDialog;

import com.facebook.share.model.SharePhotoContent;

public class ShareBoardView extends FrameLayout {

    /**
     * A non-zero value is forwarded to the AppConfig callback after a WeChat chat or moments
     * share; zero skips that report.
     */
    public int shareType;
    public Context context;
    public LinearLayout wechatLayout;
    public LinearLayout momentsLayout;
    public LinearLayout facebookLayout;
    public LinearLayout dynamicLayout;
    public LinearLayout saveLayout;
    /**
     * Needed by the Facebook dialog and by the gallery save; set through setActivity.
     */
    public FragmentActivity activity;
    /**
     * Rendered into a new bitmap on every tap, so the shared image reflects the view's state at
     * tap time.
     */
    public View shareView;
    public OnClickShareListener onClickShareListener;

    public ShareBoardView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShareBoardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Inflates the board into this FrameLayout; the five lookups below rely on those ids being
        // present in that layout.
        inflate(context, ResourceIds.LayoutRes.view_share_board, this);
        wechatLayout = findViewById(ResourceIds.IdRes.layout_wechat);
        momentsLayout = findViewById(ResourceIds.IdRes.layout_moments);
        dynamicLayout = findViewById(ResourceIds.IdRes.layout_dynamic);
        facebookLayout = findViewById(ResourceIds.IdRes.layout_facebook);
        saveLayout = findViewById(ResourceIds.IdRes.layout_save);
        // Visibility is fixed at construction, so later changes to these flags do not update an
        // existing board.
        if (AppConfig.isWeChatShareEnabled()) {
            wechatLayout.setVisibility(VISIBLE);
            momentsLayout.setVisibility(VISIBLE);
        } else {
            wechatLayout.setVisibility(GONE);
            momentsLayout.setVisibility(GONE);
        }
        if (AppConfig.isFaceBookShareEnabled()) {
            facebookLayout.setVisibility(VISIBLE);
        } else {
            facebookLayout.setVisibility(GONE);
        }
        if (ActivityHelper.isDynamicEnabled()) {
            dynamicLayout.setVisibility(VISIBLE);
        } else {
            dynamicLayout.setVisibility(GONE);
        }
        // Clicks go through DebouncedClickListener, whose onSingleClick holds the action for each
        // target.
        wechatLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickShareListener != null) {
                    // The code is reported before the bitmap is captured and the share starts.
                    onClickShareListener.onShareClick(1);
                }
                Bitmap bitmap = ViewBitmapUtils.getViewBitmap(shareView);
                WeChatShare.shareImageToSession(bitmap);
                // The share-type callback is sent only for the two WeChat targets, and only when
                // shareType is non-zero.
                if (shareType != 0 && AppConfig.getCallback() != null) {
                    AppConfig.getCallback().onCallback(shareType);
                }
            }
        });
        momentsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickShareListener != null) {
                    onClickShareListener.onShareClick(2);
                }
                Bitmap bitmap = ViewBitmapUtils.getViewBitmap(shareView);
                WeChatShare.shareImageToTimeline(bitmap);
                if (shareType != 0 && AppConfig.getCallback() != null) {
                    AppConfig.getCallback().onCallback(shareType);
                }
            }
        });
        facebookLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickShareListener != null) {
                    onClickShareListener.onShareClick(3);
                }
                Bitmap bitmap = ViewBitmapUtils.getViewBitmap(shareView);
                // The bitmap is wrapped as a single photo in a SharePhotoContent, and AUTOMATIC
                // mode lets the Facebook SDK choose how to present the dialog.
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap)
                        .build();
                SharePhotoContent content = new SharePhotoContent.Builder()
                        .addPhoto(photo)
                        .build();

                ShareDialog shareDialog = new ShareDialog(activity);
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
            }
        });
        dynamicLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickShareListener != null) {
                    onClickShareListener.onShareClick(4);
                }
                Bitmap bitmap = ViewBitmapUtils.getViewBitmap(shareView);
                // The image is written to the cache first; if the returned path is null, nothing
                // is broadcast.
                String path = ImageExporter.saveImageToCache(context, bitmap);
                if (path == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("imagePath", path);
                // Receivers pick up the image by this action string and the imagePath extra.
                intent.setAction("sunri_public_dynamic_action");
                context.sendBroadcast(intent);
            }
        });
        saveLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (onClickShareListener != null) {
                    onClickShareListener.onShareClick(5);
                }
                Bitmap bitmap = ViewBitmapUtils.getViewBitmap(shareView);
                // Saved as PNG through the activity passed to setActivity.
                ImageExporter.saveImageToGallery(activity, bitmap, Bitmap.CompressFormat.PNG);
            }
        });
    }

    /**
     * Returns the code used for the WeChat callbacks, not the code passed to OnClickShareListener.
     */
    public int getShareType() {
        return shareType;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnClickShareListener(OnClickShareListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareView(View shareView) {
        this.shareView = shareView;
    }

    /**
     * Receives 1 for WeChat chat, 2 for moments, 3 for Facebook, 4 for the broadcast and 5 for
     * save, before the action runs.
     */
    public interface OnClickShareListener {
        void onShareClick(int shareType);
    }
}
