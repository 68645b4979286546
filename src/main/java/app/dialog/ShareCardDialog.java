/*
 * Full-screen dialog that renders a share card and sends a snapshot of it to chat, to the
 * timeline, or to storage. initViews binds the card's text and image views, sets the QR code, and
 * wires the three actions to saveOrShare with modes 1, 2 and 3. The snapshot is drawn from
 * captureLayout into the shared bitmap field. It is taken 300 ms after show, or on the first
 * action if it is still missing. The content setters use views bound in initViews, so they must be
 * called after it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.R;

import app.callback.DebouncedClickListener;

import app.common.ui.ActivityHelper;
import app.common.ui.ImageExporter;
import app.common.ui.WeChatShare;

import app.dialog2.BaseDialog;

/**
 * 创建分享卡弹窗
 */
public class ShareCardDialog extends BaseDialog {
    public TextView titleView;
    public TextView nameView;
    public TextView subtitleView;
    public ImageView imageView;

    public int selectedIndex;
    public FrameLayout captureLayout;
    public TextView joinedView;
    public TextView codeView;

    public ShareCardDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        titleView = findViewById(R.id.tv_title);
        nameView = findViewById(R.id.tv_name);
        subtitleView = findViewById(R.id.tv_subtitle);
        imageView = findViewById(R.id.iv_image);
        captureLayout = findViewById(R.id.layout_capture);
        joinedView = findViewById(R.id.tv_join_quantity);
        codeView = findViewById(R.id.tv_code);

        TextView appName = findViewById(R.id.tv_app_name);
        appName.setText("Brightleaf");
        ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(ActivityHelper.getQrCodeBitmap());

        findViewById(R.id.layout_share_wechat).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveOrShare(1);
            }
        });

        findViewById(R.id.layout_share_friend).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveOrShare(2);
            }
        });

        findViewById(R.id.layout_download_card).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                saveOrShare(3);
            }
        });
    }

    /**
     * Cached snapshot shared by show's delayed capture and saveOrShare. Once it is non-null, it is
     * reused and not redrawn. setBitmap can preset or clear it.
     */
    public Bitmap bitmap;

    /**
     * Draws captureLayout at its current laid-out size into an RGB_565 bitmap, which has no alpha
     * channel. The layout must already be measured, because a zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public final Bitmap createBitmap() {
        int w = captureLayout.getWidth();
        int h = captureLayout.getHeight();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        captureLayout.draw(canvas);

        return bmp;
    }

    @Override
    public void show() {
        super.show();
        // The delay gives captureLayout time to be laid out and drawn before it is captured. The
        // capture is skipped if a bitmap was already set.
        subtitleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    bitmap = createBitmap();
                }
            }
        }, 300);
    }

    /**
     * The snapshot is taken before dismiss while the views are still attached. Mode 1 shares to a
     * chat session, mode 2 to the timeline, and any other value saves a PNG. Saving casts context
     * to FragmentActivity, so the dialog must be created with such an activity.
     */
    public final void saveOrShare(int saveMode) {
        if (bitmap == null) {
            bitmap = createBitmap();
        }

        dismiss();

        if (saveMode == 1) {
            WeChatShare.shareImageToSession(bitmap);
        } else if (saveMode == 2) {
            WeChatShare.shareImageToTimeline(bitmap);
        } else {
            ImageExporter.saveBitmap((FragmentActivity) context, bitmap, Bitmap.CompressFormat.PNG);
        }
    }

    /**
     * 班级口令
     */
    public void setCode(String code) {
        // An empty or null code hides the view but keeps its space, so the card layout does not
        // shift.
        if (TextUtils.isEmpty(code)) {
            codeView.setVisibility(View.INVISIBLE);
            return;
        }
        codeView.setVisibility(View.VISIBLE);
        // The code is appended directly after the label, so "A1B2" is shown as "班级口令A1B2".
        codeView.setText("班级口令" + code);
    }

    public void setCaptureVisible(boolean visible) {
        if (visible) {
            captureLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the layout's measured size, so createBitmap still
            // gets nonzero dimensions.
            captureLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setName(String str) {
        this.nameView.setText(str);
    }

    public void setSubtitle(String str) {
        this.subtitleView.setText(str);
    }

    public void setJoinedCount(String str) {
        // Wraps the count in a sentence, so "12" becomes "已有12名同学加入".
        this.joinedView.setText("已有" + str + "名同学加入");
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setImage(Bitmap bitmap) {
        this.imageView.setImageBitmap(bitmap);
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_create_share_card;
    }
}
