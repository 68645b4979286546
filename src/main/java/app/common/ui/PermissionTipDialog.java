/*
 * A top-anchored, full-width BaseDialog that shows a permission title and description in a
 * container. After show, that container slides down from above the screen, and a close button
 * dismisses the dialog.
 */
package app.common.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.core.R;
import app.dialog2.BaseDialog;
import app.utils.DensityUtils;

/**
 * 权限说明弹窗
 */
public class PermissionTipDialog extends BaseDialog {
    public TextView titleView;
    public TextView descriptionView;
    public LinearLayout tipContainer;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission_tip;
    }

    @Override
    public int getWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getHeight() {
        // -1 is the value of LayoutParams.MATCH_PARENT, so the height fills the window just as the
        // width does.
        return -1;
    }

    @Override
    public void initViews() {
        tipContainer = findViewById(R.id.permission_tip_container);
        // INVISIBLE rather than GONE keeps the container in layout, so it has a measured height
        // when the delayed animation reads it.
        tipContainer.setVisibility(View.INVISIBLE);
        titleView = findViewById(R.id.permission_tip_title);
        descriptionView = findViewById(R.id.permission_tip_content);

        findViewById(R.id.permission_tip_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });
    }

    public PermissionTipDialog(@NonNull Activity context) {
        super(context);
    }

    /**
     * 设置提示描述
     */
    public void setTipDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * 设置提示标题
     */
    public void setTipTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void show() {
        super.show();
        // The 300 ms post runs the slide after show has returned and layout has had its turn;
        // reading the height any earlier could give 0.
        tipContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 增加一个y 轴平移从上至下的动画

                tipContainer.setVisibility(View.VISIBLE);
                int containerHeight = tipContainer.getHeight();
                int topOffset = DensityUtils.getStatusBarHeight(context) + DensityUtils.dp2px(context, 10f);
                // The container starts above its final place by its own height plus the status bar
                // height plus 10 dp, then slides to 0 over 300 ms. With a 200 px container, a 60
                // px status bar and 10 dp as 30 px, it starts at -290.
                ObjectAnimator animator = ObjectAnimator.ofFloat(tipContainer, "translationY", -(containerHeight + topOffset), 0f);
                animator.setDuration(300L);
                animator.start();
            }

        }, 300L);
    }
}
