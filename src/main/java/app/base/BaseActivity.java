/*
 * Sets up every screen the same way. The context is wrapped with the app language first. onCreate
 * then reads the theme extra, lets the subclass prepare, sets the layout, makes the status bar
 * transparent over the content and runs initViews. The back icon and title bar bound there get a
 * finish listener and status bar padding before initListeners and initData run, so those views
 * must be bound in initViews and not later.
 */
package app.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.callback.DebouncedClickListener;
import app.locale.LocaleHelper;
import app.utils.DensityUtils;

/**
 * Base for the app's screens. onCreate sets the layout from getLayoutId and then runs the hooks in
 * the order initViews, initListeners, initData, so initData may already trigger the listeners
 * (performClick).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate, for anonymous listeners and dialogs that need the screen.
     */
    public BaseActivity activity;
    /**
     * Bound by each subclass in initViews; once bound, a tap finishes the screen unless the
     * subclass sets its own listener in initListeners.
     */
    public ImageView backIcon;
    /**
     * Root of the layout; onCreate sets it to the layout's top view, and a subclass may bind
     * another view in initViews.
     */
    public ViewGroup contentRoot;
    /**
     * Title bar set by a subclass in initViews; onCreate moves it below the status bar.
     */
    public View titleBarLayout;
    /**
     * From the extra "isAppThemeColor": true picks AppConfig.getThemeColorInt, false
     * AppConfig.getThemeColor.
     */
    public boolean useAppThemeColor;

    /**
     * Every screen shows the language chosen in the app (LocaleHelper), not only the system one.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        useAppThemeColor = getIntent().getBooleanExtra("isAppThemeColor", false);
        beforeContentView();
        setContentView(getLayoutId());
        // android.R.id.content is the framework frame that holds the layout; its first child is
        // the inflated root.
        contentRoot = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // 沉浸式状态栏，页面自己留出状态栏高度
        setStatusBarMode(useLightStatusBar());
        // Must come after setContentView so that findViewById finds the layout's views.
        initViews();
        if (backIcon != null) {
            backIcon.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    finish();
                }
            });
        }
        if (titleBarLayout != null) {
            // Padding is added to what the layout already has. Calling applyStatusBarPadding again
            // on the same view adds the height twice.
            applyStatusBarPadding(titleBarLayout);
        }
        initListeners();
        initData(savedInstanceState);
    }

    /**
     * Runs before setContentView, for state that getLayoutId depends on.
     */
    public void beforeContentView() {
    }

    /**
     * Adds the status bar height to the view's top padding, so a bar drawn from the top of the
     * screen keeps its content below the status bar.
     */
    public void applyStatusBarPadding(View view) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DensityUtils.getStatusBarHeight(this),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * Transparent status bar drawn over the content. lightStatusBar true gives dark icons for a
     * light page top, false gives white icons for a coloured header.
     */
    public void setStatusBarMode(boolean lightStatusBar) {
        Window window = getWindow();
        // Translucent mode would paint a tinted bar. Clearing it and letting the window draw bar
        // backgrounds makes the transparent colour show the content beneath.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lays the content out under the status bar with
        // stable insets, which is why title bars need applyStatusBarPadding.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Status bar mode applied in onCreate. Pages with a coloured header return false.
     */
    public boolean useLightStatusBar() {
        return true;
    }

    /**
     * Tints the image's drawable; mutate keeps other users of the same drawable untouched.
     */
    public void tintDrawable(ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable().mutate();
        drawable.setTint(color);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Layout resource passed to setContentView; beforeContentView runs first when the choice
     * depends on state.
     */
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initListeners();

    /**
     * Receives onCreate's saved state, which is null on a fresh start.
     */
    public abstract void initData(Bundle savedInstanceState);
}
