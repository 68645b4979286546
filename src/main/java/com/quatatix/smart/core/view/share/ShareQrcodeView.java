/*
 * Inflates a fixed share card and fills it once from AppConfig: the title in the theme colour, the
 * subtitle, a logo image loaded from the share URL, and a QR code bitmap from ActivityHelper.
 * Nothing in the card is refreshed after construction.
 */
package com.quatatix.smart.core.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.ui.ActivityHelper;
import app.common.ui.GlideImageLoader;
import app.config.AppConfig;
import app.core.ResourceIds;

public class ShareQrcodeView extends FrameLayout {

    public Context context;

    public ShareQrcodeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShareQrcodeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        inflate(context, ResourceIds.LayoutRes.view_share_qrcode, this);
        TextView tvTitle = findViewById(ResourceIds.IdRes.tv_title);
        TextView tvSubTitle = findViewById(ResourceIds.IdRes.tv_sub_title);
        ImageView imgLogo = findViewById(ResourceIds.IdRes.iv_logo);
        ImageView imgQr = findViewById(ResourceIds.IdRes.iv_qr);

        int themeColor = AppConfig.getThemeColor();

        tvTitle.setTextColor(themeColor);
        tvTitle.setText(AppConfig.getShareTitle());
        tvSubTitle.setText(AppConfig.getShareSubTitle());
        GlideImageLoader.loadImage(context, AppConfig.getShareUrl(), imgLogo, -1);
        // The QR bitmap is generated at construction time, so showing a different code needs a new
        // view.
        imgQr.setImageBitmap(ActivityHelper.generateQrCode());
    }
}
