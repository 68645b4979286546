/*
 * Fills BaseActivity's hooks for the not-found layout. It binds the back view, image, hint text
 * and retry button, wires back to finish and retry to the subclass's onRetry, then tints the retry
 * button and sets the hint. The image is bound but not changed in this class.
 */
package app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatix.smart.core.view.SmartTextView;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.core.ResourceIds;

/**
 * 未找到设备页：插图、提示和重试按钮。The hint is the caller's extra "title", where it gives one. Back closes the page; the retry button calls onRetry, which
 * each device module points at its search or measuring screen.
 */
public abstract class BannerActivity extends BaseActivity {

    public ImageView backButton;
    public ImageView bannerImage;
    public TextView bannerTitle;
    public SmartTextView retryButton;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activityBanner;
    }

    @Override
    public void initViews() {
        backButton = findViewById(ResourceIds.IdRes.bannerBack);
        bannerImage = findViewById(ResourceIds.IdRes.bannerImage);
        bannerTitle = findViewById(ResourceIds.IdRes.bannerTitle);
        retryButton = findViewById(ResourceIds.IdRes.bannerRetry);
    }

    @Override
    public void initListeners() {
        // The back view here is its own field, not BaseActivity.backIcon, so the finish listener
        // is set explicitly.
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        retryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onRetry();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The button follows AppConfig.getThemeColor whatever the isAppThemeColor extra says.
        retryButton.setSmartBgColor(AppConfig.getThemeColor());
        String title = getIntent().getStringExtra("title");
        // Without the extra, the layout's own hint text stays.
        if (title != null) {
            bannerTitle.setText(title);
        }
    }

    public abstract void onRetry();
}
