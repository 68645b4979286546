/*
 * Shows a bottom share sheet with a close button, a share board that shares the shareLayout view,
 * and a content frame holding an image supplied through setImage. The remaining setters adjust
 * that layout after construction. hideContent removes the frame from the layout, and each margin
 * setter changes only the left and right margins of one view.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.share.ShareBoardView;

import app.callback.DebouncedClickListener;
import res.R;

public class ShareDialog2 extends BaseDialog {

    public ImageView imageView;
    public LinearLayout shareLayout;
    public SmartFrameLayout contentFrame;

    public ShareDialog2(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        imageView = findViewById(R.id.iv_share_image);
        shareLayout = findViewById(R.id.ll_share_content);
        contentFrame = findViewById(R.id.fl_content);
        findViewById(R.id.btn_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        ShareBoardView shareBoardView = findViewById(R.id.share_board);
        // The context must be a FragmentActivity; otherwise this cast throws inside the
        // constructor.
        shareBoardView.setActivity((FragmentActivity) context);
        shareBoardView.setShareView(shareLayout);
        shareBoardView.setOnClickShareListener(new ShareBoardView.OnClickShareListener() {
            @Override
            public void onShareClick(int position) {
                // Any share target closes the dialog; the position is not used here.
                dismiss();
            }
        });
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void hideContent() {
        // GONE, unlike INVISIBLE, also frees the frame's space in the layout.
        contentFrame.setVisibility(View.GONE);
    }

    public void setContentRadius(int radius) {
        contentFrame.setSmartBgRadius(radius);
    }

    public void setContentMargin(int margin) {
        // The cast requires the frame's parent to be a LinearLayout. Top and bottom margins are
        // left unchanged, and setLayoutParams is called again so the new margins are applied.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) contentFrame.getLayoutParams();
        p.leftMargin = margin;
        p.rightMargin = margin;
        contentFrame.setLayoutParams(p);
    }

    public void setShareMargin(int margin) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) shareLayout.getLayoutParams();
        p.leftMargin = margin;
        p.rightMargin = margin;
        shareLayout.setLayoutParams(p);
    }

    public void setImageMargin(int margin) {
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        p.leftMargin = margin;
        p.rightMargin = margin;
        imageView.setLayoutParams(p);
    }
}
