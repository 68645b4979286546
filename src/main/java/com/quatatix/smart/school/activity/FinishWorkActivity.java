/*
 * Shows a completion card built from intent extras (time, note, user name, school and class,
 * avatar URL) and prepares a screenshot of that card for ShareCardDialog. A first task, posted for
 * 300 ms after initData, creates the dialog with a bitmap of the card if none exists yet. Once the
 * avatar bitmap arrives, a second task one second later creates the dialog if needed and replaces
 * its bitmap, so the picture includes the avatar. The share button only shows that dialog.
 */
package com.quatatix.smart.school.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.dialog.ShareCardDialog;

/**
 * 完成课后练习卡片页
 */
public class FinishWorkActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_finish_work;
    }

    public ImageView backButton;
    public TextView finishTimeView;
    public TextView userNameView;
    public TextView schoolClassView;
    public TextView workNoteView;
    public ImageView avatarView;
    public LinearLayout footerLayout;
    public LinearLayout captureLayout;
    public TextView shareButton;
    public ShareCardDialog shareDialog;

    // 变量数据，传入
    public String finishTime;
    public String workNote;
    public String userHead;
    public String userName;
    public String schoolName;
    public String className;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        finishTime = intent.getStringExtra("finishTime");
        workNote = intent.getStringExtra("workNote");
        userHead = intent.getStringExtra("userHead");
        userName = intent.getStringExtra("userName");
        schoolName = intent.getStringExtra("schoolName");
        className = intent.getStringExtra("className");

        finishTimeView.setText(finishTime);
        userNameView.setText(userName);
        // A missing school or class extra is joined in as the text "null", following Java string
        // concatenation.
        schoolClassView.setText(schoolName + " | " + className);
        workNoteView.setText(workNote);
        // 加载头像
        GlideImageLoader.fetchBitmap(this, userHead, new GlideImageLoader.OnBitmapLoadedListener() {
            @Override
            public void onBitmapLoaded(Bitmap resource) {
                avatarView.setImageBitmap(resource);
                // 头像加载后，重新绘制出Bitmap
                backButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (shareDialog == null) {
                            shareDialog = new ShareCardDialog(FinishWorkActivity.this);
                            shareDialog.setCaptureVisible(false);
                        }
                        // Runs whether or not the 300 ms task already built the dialog, so the
                        // earlier bitmap without the avatar is overwritten.
                        shareDialog.setBitmap(createShareBitmap());
                    }
                }, 1000);

            }
        });
        backButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check stops this early task from replacing a dialog or bitmap already
                // made by the avatar task.
                if (shareDialog == null) {
                    // 此区域同上
                    shareDialog = new ShareCardDialog(FinishWorkActivity.this);
                    shareDialog.setCaptureVisible(false);
                    // 创建截屏的Bitmap
                    shareDialog.setBitmap(createShareBitmap());
                }
            }
        }, 300);

    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 分享内容
                shareDialog.show();
            }
        });
    }

    @Override
    public void initViews() {
        finishTimeView = findViewById(R.id.tv_finish_time);
        userNameView = findViewById(R.id.tv_user_name);
        schoolClassView = findViewById(R.id.tv_school_class);
        workNoteView = findViewById(R.id.tv_work_note);
        avatarView = findViewById(R.id.iv_user_head);
        backButton = findViewById(R.id.iv_close);
        footerLayout = findViewById(R.id.ll_brand);
        captureLayout = findViewById(R.id.ll_card);
        shareButton = findViewById(R.id.tv_share);
    }


    /**
     * 构建分享用的图片
     */
    public final Bitmap createShareBitmap() {
        // The card must already be laid out: these sizes are zero before layout, and
        // Bitmap.createBitmap rejects a zero width or height.
        int width = captureLayout.getWidth();
        int height = captureLayout.getHeight();

        // 绘制Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        // 1, 创建画布
        Canvas newCanvas = new Canvas(bitmap);
        // 2， 绘制需要截取的图片
        footerLayout.setVisibility(View.VISIBLE);
        // The footer is visible only for this draw, so the shared image carries it while the
        // screen does not. Hiding it as INVISIBLE rather than GONE keeps its space, so the card
        // has the same size either way.
        captureLayout.draw(newCanvas);
        // 3，还原参数
        footerLayout.setVisibility(View.INVISIBLE);

        // The bitmap uses RGB_565, which has no alpha channel, so transparent parts of the card
        // come out opaque.
        return bitmap;
    }
}
