/*
 * Shows a full-screen share dialog with three parts: a share board built from the shareLayout
 * view, a frame that callers fill through addContentView, and an image that a caller-supplied
 * cycleView steps through a list of URLs. Tapping close or any share target dismisses the dialog.
 * setCycleView has to come before setImageUrls, because setImageUrls shows or hides the cycle view
 * and loads an image only when one is already set.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quatatix.smart.core.view.share.ShareBoardView;

import java.util.List;

import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import res.R;

public class ImageShareDialog extends BaseDialog {

    public LinearLayout shareLayout;
    public FrameLayout frameContainer;
    public ImageView imageView;
    public LinearLayout cycleView;
    public int imageIndex;
    public List<String> imageUrls;
    public ShareBoardView shareBoard;

    public ImageShareDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_image_share;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        shareLayout = findViewById(R.id.ll_share_content);
        frameContainer = findViewById(R.id.fl_container);
        imageView = findViewById(R.id.iv_image);
        findViewById(R.id.btn_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        shareBoard = findViewById(R.id.share_board);
        // The context must be a FragmentActivity, or this cast throws while the dialog is being
        // constructed.
        shareBoard.setActivity((FragmentActivity) context);
        shareBoard.setShareView(shareLayout);
        shareBoard.setOnClickShareListener(new ShareBoardView.OnClickShareListener() {
            @Override
            public void onShareClick(int position) {
                dismiss();
            }
        });
    }

    @Override
    public int getHeight() {
        // -1 is the value of MATCH_PARENT, so the window fills the screen height as well as its
        // width.
        return -1;
    }

    public void setCycleView(LinearLayout cycleView) {
        this.cycleView = cycleView;
        cycleView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Advances with wrap-around: with three URLs, index 2 moves to 3, which resets to
                // 0. An empty or unset list does nothing.
                if (imageUrls != null && imageUrls.size() > 0) {
                    ++imageIndex;
                    if (imageIndex >= imageUrls.size()) {
                        imageIndex = 0;
                    }
                    GlideImageLoader.loadImage(context, imageUrls.get(imageIndex), imageView, -1);
                }
            }
        });
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        if (imageUrls == null || imageUrls.size() == 0) {
            if (cycleView != null) {
                cycleView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (cycleView != null) {
                cycleView.setVisibility(View.VISIBLE);
                // Loads an image by running the cycle listener once. Because the listener advances
                // before loading, a fresh index of 0 shows the URL at index 1 first, or index 0
                // when the list has one entry.
                cycleView.performClick();
            }
        }
    }

    public void setShareType(int type) {
        shareBoard.setShareType(type);
    }

    public void addContentView(View view) {
        frameContainer.addView(view);
    }
}
