/*
 * Offers a bottom sheet with two WeChat targets, a chat and the timeline. Each target dismisses
 * the dialog and shares a webpage card built from the title, content and URL last given to
 * setShareContent. Cancel only dismisses.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.common.ui.WeChatShare;
import res.R;

public class ShareCardDialog extends BaseDialog {

    public LinearLayout shareFriendView;
    public LinearLayout shareTimelineView;
    public TextView cancelView;
    public String titleText, urlText, contentText;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_card;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        shareFriendView = findViewById(R.id.ll_share_friend);
        shareTimelineView = findViewById(R.id.ll_share_timeline);
        cancelView = findViewById(R.id.tv_cancel);
        shareFriendView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // The thumbnail is decoded from the app's share resource on every tap, after
                // dismissing, so no bitmap is kept in a field.
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), ActivityHelper.getShareThumbRes());
                // Arguments go content, title, URL, an order unlike setShareContent's title,
                // content, URL. Any text not yet set is passed as null.
                WeChatShare.shareWebpageToSession(contentText, titleText, urlText, thumb);
            }
        });
        shareTimelineView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), ActivityHelper.getShareThumbRes());
                WeChatShare.shareWebpageToTimeline(contentText, titleText, urlText, thumb);
            }
        });
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Must be called before a share target is tapped; it only stores the strings.
     */
    public void setShareContent(String title, String content, String url) {
        titleText = title;
        urlText = url;
        contentText = content;
    }

    public ShareCardDialog(@NonNull Context context) {
        super(context);
    }
}
