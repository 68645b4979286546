/*
 * Shows one feedback item passed in the Intent: the question time, text and up to two question
 * images. When the item's state name is "2" it also shows the answer section with its time, text
 * and up to two answer images; otherwise that section is hidden. Opening the screen tells the
 * server the item was read and ignores the result. Each shown image opens a full-screen
 * ImagePreview at that image's position in its own list.
 */
package com.quatatix.smart.core.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.core.ResourceIds;

import cc.shinichi.library.ImagePreview;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.MyFeedbackBean;

import java.util.List;

public class FeedbackDetailActivity extends BaseActivity {

    /**
     * Passed as the size argument to every rounded image load, so all four thumbnails share one
     * setting.
     */
    public int imageSize = 5;

    public TextView questionTimeText;
    public TextView descriptionText;
    public ImageView questionImage1;
    public ImageView questionImage2;
    public LinearLayout answerLayout;
    public TextView answerTimeText;
    public TextView answerText;
    public ImageView answerImage1;
    public ImageView answerImage2;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activityFeedbackDetail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        final MyFeedbackBean feedbackInfo = (MyFeedbackBean) getIntent().getSerializableExtra("feedbackInfo");

        // With no extra, nothing is loaded and no read mark is sent, and the views keep their
        // layout defaults.
        if (feedbackInfo != null) {
            // Sent before any view is filled, whatever happens to the rest of the setup.
            markFeedbackRead(feedbackInfo.getId());

            questionTimeText.setText(feedbackInfo.getQuestionTime());

            descriptionText.setText(feedbackInfo.getDescription());

            final List<String> questionUrls = feedbackInfo.getQuestionUrl();
            // A null list skips both images. With one url, only questionImage1 is loaded and
            // clickable, and questionImage2 gets no listener, so tapping it does nothing. Urls
            // past the second get no thumbnail but stay in the list handed to the preview.
            if (questionUrls != null) {
                if (questionUrls.size() > 0) {
                    String pic0 = questionUrls.get(0);

                    // 加载图片
                    GlideImageLoader.loadImageRounded(activity, pic0, questionImage1, imageSize, -1);

                    // 点击事件
                    questionImage1.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // The whole list is passed with index 0, so the preview opens on the
                            // first picture and can still move through the rest.
                            openImagePreview(FeedbackDetailActivity.this, questionUrls, 0);
                        }
                    });
                }

                if (questionUrls.size() > 1) {
                    String pic1 = questionUrls.get(1);

                    // 加载图片
                    GlideImageLoader.loadImageRounded(activity, pic1, questionImage2, imageSize, -1);

                    // 点击事件
                    questionImage2.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            openImagePreview(FeedbackDetailActivity.this, questionUrls, 1);
                        }
                    });
                }
            }

            // Only the exact string "2" shows the answer. Any other state hides the section with
            // GONE, which also frees its layout space.
            if (feedbackInfo.getStateName().equals("2")) {
                answerLayout.setVisibility(View.VISIBLE);

                answerTimeText.setText(feedbackInfo.getAnswerTime());

                answerText.setText(feedbackInfo.getAnswer());

                // Applies the same null and size checks as the question images, this time to the
                // answer pictures.
                final List<String> answerPicUrls = feedbackInfo.getAnswerPicUrls();
                if (answerPicUrls != null) {
                    if (answerPicUrls.size() > 0) {
                        String pic0 = answerPicUrls.get(0);

                        // 加载图片
                        GlideImageLoader.loadImageRounded(activity, pic0, answerImage1, imageSize, -1);

                        // 点击事件
                        answerImage1.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                openImagePreview(FeedbackDetailActivity.this, answerPicUrls, 0);
                            }
                        });
                    }

                    if (answerPicUrls.size() > 1) {
                        String pic1 = answerPicUrls.get(1);

                        // 加载图片
                        GlideImageLoader.loadImageRounded(activity, pic1, answerImage2, imageSize, -1);

                        // 点击事件
                        answerImage2.setOnClickListener(new DebouncedClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                openImagePreview(FeedbackDetailActivity.this, answerPicUrls, 1);
                            }
                        });
                    }
                }
            } else {
                answerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {

        // backIcon is an inherited field bound here, and this override does not call
        // super.initViews.
        backIcon = findViewById(ResourceIds.IdRes.backIcon);

        questionTimeText = findViewById(ResourceIds.IdRes.questionTimeText);
        descriptionText = findViewById(ResourceIds.IdRes.descriptionText);
        questionImage1 = findViewById(ResourceIds.IdRes.questionImage1);
        questionImage2 = findViewById(ResourceIds.IdRes.questionImage2);

        answerLayout = findViewById(ResourceIds.IdRes.answerLayout);
        answerTimeText = findViewById(ResourceIds.IdRes.answerTimeText);
        answerText = findViewById(ResourceIds.IdRes.answerText);
        answerImage1 = findViewById(ResourceIds.IdRes.answerImage1);
        answerImage2 = findViewById(ResourceIds.IdRes.answerImage2);

    }

    /**
     * Both callbacks are empty, so the result is ignored and a failure leaves the screen
     * unchanged, with no message.
     */
    public final void markFeedbackRead(String questionId) {
        DataCenterApi.markQuestionRead(questionId, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /**
     * Static bridge from the image click listeners to showImagePreview.
     */
    public static void openImagePreview(FeedbackDetailActivity detailActivity, List<String> imageUrls, int index) {
        detailActivity.showImagePreview(imageUrls, index);
    }

    public final void showImagePreview(List<String> imageUrls, int index) {
        // 使用 ImagePreview 显示图片
        ImagePreview.getInstance().setContext(this).setImageList(imageUrls).setIndex(index).start();
    }
}
