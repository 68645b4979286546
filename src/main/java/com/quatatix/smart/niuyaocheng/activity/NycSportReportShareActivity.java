/*
 * Builds a shareable card from the SportData that the report screen passes in. It then fills the
 * card's QR image, title and subtitle from a share configuration fetched from the server. Each of
 * the three buttons draws the card layout into a new bitmap and hands it to a session share, a
 * timeline share or a PNG save. The card is captured at click time, so the image contains whatever
 * the config request has filled in by then; until the request succeeds, those views keep their
 * layout defaults.
 */
package com.quatatix.smart.niuyaocheng.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.common.ui.GlideImageLoader;
import app.common.ui.ImageExporter;
import app.common.ui.WeChatShare;
import app.config.AppConfig;
import app.nyc.AppResources;
import app.nyc.DefaultValues;
import app.utils.DateUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.ShareConfigBean;
import com.quatatix.smart.niuyaocheng.lib.data.SportData;

public class NycSportReportShareActivity extends BaseActivity {
    public TextView timeText;
    public TextView dateText;
    public TextView countText;
    public TextView kcalText;
    public LinearLayout shareLayout;
    public ImageView iconView;
    public ImageView qrView;
    public TextView titleText;
    public TextView subtitleText;
    /**
     * May be null when the intent lacks the extra. Only the four texts depend on it; the icon and
     * the share config still load either way.
     */
    public SportData sportData;

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.Id.iv_back);
        timeText = findViewById(AppResources.Id.tv_time);
        dateText = findViewById(AppResources.Id.tv_sport_time);
        countText = findViewById(AppResources.Id.tv_count);
        kcalText = findViewById(AppResources.Id.tv_kcal);
        shareLayout = findViewById(AppResources.Id.ll_share_content);
        iconView = findViewById(AppResources.Id.iv_logo);
        qrView = findViewById(AppResources.Id.iv_qr_code);
        titleText = findViewById(AppResources.Id.tv_share_title);
        subtitleText = findViewById(AppResources.Id.tv_share_subtitle);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        sportData = (SportData) getIntent().getSerializableExtra("sportData");
        countText.setTextColor(AppConfig.getThemeColor());
        if (sportData != null) {
            dateText.setText(DateUtil.formatClock(sportData.getSportTime()));
            kcalText.setText(sportData.getKcal() + "");
            timeText.setText(sportData.getTime());
            countText.setText(sportData.getSportCount() + "");
        }
        // The app icon is set on every open, whether or not sportData is present.
        iconView.setImageResource(ActivityHelper.getAppIconRes());
        loadShareConfig();
    }

    public final void loadShareConfig() {
        // The config is keyed by DefaultValues.getDefaultFive(), the same value the report screen
        // sends with the record it saves.
        DataCenterApi.loadShareConfig(DefaultValues.getDefaultFive(), new ResponseCallback<BaseResponse<ShareConfigBean>>() {
            @Override
            public void onSuccess(BaseResponse<ShareConfigBean> baseResponse) {
                ShareConfigBean shareConfigBean = baseResponse.getData();
                // A success with no data payload leaves the QR image, title and subtitle
                // unchanged.
                if (shareConfigBean != null) {
                    // The share URL is loaded as an image into the QR view. The load runs
                    // asynchronously, so the image may appear after the texts.
                    GlideImageLoader.loadImage(activity, shareConfigBean.getShareUrl(), qrView, -1);
                    titleText.setText(shareConfigBean.getShareTitle());
                    subtitleText.setText(shareConfigBean.getShareSubTitle());
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    // Renders the share card layout into a bitmap
    public final Bitmap captureShareBitmap() {
        // Width and height are read from the laid-out view, so this only works after layout; a
        // width or height of zero makes createBitmap throw. RGB_565 keeps no alpha and uses two
        // bytes per pixel, so a 1080 by 1600 card takes 3 456 000 bytes, about 3.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(shareLayout.getWidth(), shareLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Draws the layout and its children as they are right now, including the QR image only if
        // it has finished loading.
        shareLayout.draw(canvas);
        return bitmap;
    }

    @Override
    public void initListeners() {
        findViewById(AppResources.Id.btn_share_session).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap captures a new bitmap, so later taps pick up any config that has
                // arrived in the meantime.
                Bitmap bitmap = captureShareBitmap();
                if (bitmap != null) {
                    WeChatShare.shareImageToSession(bitmap);
                }
            }
        });
        findViewById(AppResources.Id.btn_share_timeline).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bitmap bitmap = captureShareBitmap();
                if (bitmap != null) {
                    WeChatShare.shareImageToTimeline(bitmap);
                }
            }
        });
        findViewById(AppResources.Id.btn_save_image).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bitmap bitmap = captureShareBitmap();
                if (bitmap != null) {
                    // PNG is lossless, so the saved file matches the captured pixels exactly.
                    ImageExporter.saveBitmap(NycSportReportShareActivity.this, bitmap, Bitmap.CompressFormat.PNG);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout.activity_nyc_sport_report_share;
    }
}
