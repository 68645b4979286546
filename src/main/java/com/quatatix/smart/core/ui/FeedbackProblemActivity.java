/*
 * Collects a feedback report: the user types a description and a contact that must be a phone
 * number or e-mail, attaches up to two pictures, and picks a help type from a three-column grid
 * loaded through DataCenterApi. The picture strip in imageContainer mirrors selectedImages, with
 * each thumbnail inserted before a trailing add button that is hidden once the cap is reached. On
 * submit, each picture is read into memory and uploaded, and uploadedFiles collects the results.
 * The upload that completes the set triggers the askQuestion call with their URLs, while a report
 * without pictures calls it at once. One LoadingDialog spans the whole sequence, and the catch
 * blocks and failure callbacks dismiss it.
 */
package com.quatatix.smart.core.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.HelpTypeAdapter;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.GlideImageLoader;
import app.common.ui.SelectionCallback;
import app.config.AppConfig;
import res.R;
import app.dialog2.ChoiceDialog;
import app.dialog2.LoadingDialog;
import app.model2.Record;
import app.utils.DensityUtils;
import app.utils.InputValidator;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.FileBean;
import com.quatatix.smart.core.databean.HelpTypeBean;
import com.quatatix.smart.core.view.SmartTextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackProblemActivity extends BaseActivity {

    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout imageContainer;
    private SmartTextView submitButton;
    private EditText contentInput;
    private EditText contactInput;
    private RecyclerView imageList;
    private int themeColor;
    private View addImageButton;
    private HelpTypeAdapter imageAdapter;

    /**
     * Cap on attached pictures, used for the count passed to the picker, for how many thumbnails
     * are drawn, and for hiding the add button.
     */
    private final int maxImages = 2;
    /**
     * Picked pictures, in the same order as their thumbnails in imageContainer, which the delete
     * handler relies on; Record.label serves as the file path and Record.note as the upload name.
     */
    private List<Record> selectedImages = new ArrayList<>();
    /**
     * Upload results, filled by the upload callbacks; its size is compared with selectedImages to
     * tell when every picture has been uploaded.
     */
    private List<FileBean> uploadedFiles = new ArrayList<>();
    private LoadingDialog loadingDialog;
    /**
     * Kept in fields because the upload callbacks need them later, when they call submitFeedback.
     */
    private String content;
    private String contact;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_problem;
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.backIcon);
        titleText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.subtitleText);
        imageContainer = findViewById(R.id.imageContainer);
        submitButton = findViewById(R.id.submitButton);
        contentInput = findViewById(R.id.contentInput);
        contactInput = findViewById(R.id.contactInput);
        imageList = findViewById(R.id.helpTypeList);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // useAppThemeColor picks which AppConfig getter supplies the colour used for the submit
        // button, the camera icon tint and the grid highlight.
        if (useAppThemeColor) {
            themeColor = AppConfig.getThemeColorInt();
        } else {
            themeColor = AppConfig.getThemeColor();
        }
        titleText.setTextColor(getResources().getColor(R.color.text_color));
        subtitleText.setTextColor(getResources().getColor(R.color.text_color));
        submitButton.setSmartBgColor(themeColor);

        // The add button is inflated from the same layout as the thumbnails, and it must stay the
        // last child of imageContainer for the insert position in addImageView to work.
        addImageButton = LayoutInflater.from(this).inflate(R.layout.common_picture, null);
        ImageView zoomAddImageButton = addImageButton.findViewById(R.id.cameraIcon);
        tintDrawable(zoomAddImageButton, themeColor);
        imageContainer.addView(addImageButton);
        addImageButton.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View view) {
                // The picker may only offer the remaining slots, e.g. with one picture already
                // chosen, maxCount is 2 - 1 = 1; at zero the dialog is not opened at all.
                int maxCount = maxImages - selectedImages.size();
                if (maxCount == 0) {
                    return;
                }
                new ChoiceDialog(activity, maxCount, new SelectionCallback() {
                    @Override
                    public void onResult(List<Record> files) {
                        // The strip is rebuilt from scratch, so pictures already chosen are drawn
                        // again together with the new ones and no thumbnail is duplicated.
                        imageContainer.removeAllViews();
                        imageContainer.addView(addImageButton);
                        for (Record file : files) {
                            selectedImages.add(file);
                        }
                        int size = selectedImages.size();
                        // Even if selectedImages ends up longer than maxImages, no more than two
                        // thumbnails are drawn.
                        for (int i = 0; i < size; i++) {
                            if (i >= maxImages) {
                                break;
                            }
                            ImageView imageView = addImageView();
                            GlideImageLoader.loadImageRounded(activity, selectedImages.get(i).label, imageView, 5, -1);
                        }
                        // Hides the add button when the strip is now full.
                        updateAddButtonVisibility();
                    }
                }).show();
            }
        });

        // imageAdapter backs the help-type grid in imageList, and its selected type is sent with
        // the feedback.
        imageAdapter = new HelpTypeAdapter();
        imageAdapter.setHighlightColor(themeColor);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.setAdapter(imageAdapter);
        loadHelpTypes();
    }

    private ImageView addImageView() {
        View imageItemView = LayoutInflater.from(this).inflate(R.layout.common_picture, null);
        // The camera placeholder is hidden but keeps its space, so the thumbnail is the same size
        // as the add button; the delete icon is shown instead.
        imageItemView.findViewById(R.id.cameraLayout).setVisibility(View.INVISIBLE);
        ImageView imageView = imageItemView.findViewById(R.id.image);
        ImageView deleteIcon = imageItemView.findViewById(R.id.deleteIcon);
        deleteIcon.setVisibility(View.VISIBLE);
        deleteIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The child index equals the list index because thumbnails always sit before the
                // add button, e.g. children [pic0, pic1, add] mean deleting pic1 removes
                // selectedImages.get(1).
                int index = imageContainer.indexOfChild(imageItemView);
                imageContainer.removeView(imageItemView);
                selectedImages.remove(index);
                updateAddButtonVisibility();
            }
        });
        LinearLayout.LayoutParams zoomParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        zoomParams.rightMargin = DensityUtils.dpToPx(this, 20.0F);
        // insert before the trailing add button
        imageContainer.addView(imageItemView, imageContainer.getChildCount() - 1, zoomParams);
        return imageView;
    }

    private void updateAddButtonVisibility() {
        // With maxImages at 2, the button is gone exactly when two pictures are attached and comes
        // back after a delete.
        if (selectedImages.size() >= maxImages) {
            addImageButton.setVisibility(View.GONE);
        } else {
            addImageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Both fields are checked before the loading dialog appears, so the early returns never
        // leave a dialog on screen.
        content = contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(this, this.getResources().getString(R.string.lib_feedback_problem_tip));
            return;
        }
        contact = contactInput.getText().toString();
        // The contact must be a phone number or an e-mail, otherwise nothing is sent.
        if (!InputValidator.isPhone(contact) && !InputValidator.isEmail(contact)) {
            ToastUtil.showToast(this, this.getResources().getString(R.string.lib_feedback_question));
            return;
        }
        // A new dialog is created on each submit and is dismissed by the callbacks further down.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        if (selectedImages.size() > 0) {
            // Cleared so that uploads from an earlier, failed attempt are not counted toward the
            // completion check in uploadImage.
            uploadedFiles.clear();
            try {
                for (Record f : selectedImages) {
                    // Each picture is read from the path in Record.label into a byte array, then
                    // sent under the name in Record.note.
                    FileInputStream fis = new FileInputStream(f.label);
                    int len = fis.available();
                    byte[] bytes = new byte[len];
                    fis.read(bytes);
                    uploadImage(bytes, f.note);
                    fis.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
            } catch (IOException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
            }
        } else {
            // Without pictures, the report goes out straight away with a null file list.
            submitFeedback(content, contact, null);
        }
    }

    private void uploadImage(byte[] bytes, String name) {
        DataCenterApi.uploadImage(bytes, name, new ResponseCallback<BaseResponse<FileBean>>() {

            @Override
            public void onSuccess(BaseResponse<FileBean> result) {
                // Only the upload that makes the counts equal sends the report, e.g. with two
                // pictures the first success just stores its FileBean and the second triggers
                // submitFeedback.
                uploadedFiles.add(result.getData());
                if (uploadedFiles.size() == selectedImages.size()) {
                    // The URLs follow the order in which the success callbacks arrived.
                    List<String> uriList = new ArrayList<>();
                    for (FileBean f : uploadedFiles) {
                        uriList.add(f.getUrl());
                    }
                    submitFeedback(content, contact, uriList);
                }
            }

            @Override
            public void onFailure(int status, String message) {
                ToastUtil.showToast(activity, message);
                loadingDialog.dismiss();
            }
        });
    }

    private void submitFeedback(String content, String contact, List<String> files) {
        // The selected type is turned into a string by concatenation before it is sent.
        DataCenterApi.askQuestion(content, contact, imageAdapter.getSelectedType() + "",
                files, new ResponseCallback<BaseResponse<Boolean>>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> result) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(activity, getResources().getString(R.string.lib_submit_success_tip));
                        // After a successful send, this screen opens the user's feedback list and
                        // finishes, so Back does not return to the filled-in form.
                        Intent intent = new Intent(activity, MyFeedbackActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(activity, message);
                    }
                });
    }

    private void loadHelpTypes() {
        DataCenterApi.loadHelpTypes(new ResponseCallback<BaseResponse<List<HelpTypeBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HelpTypeBean>> result) {
                // When the list is not empty, the first type is preselected, so a report always
                // carries a type unless the list is empty.
                if (result.getData() != null && result.getData().size() > 0) {
                    imageAdapter.setSelectedType(result.getData().get(0).getType());
                }
                imageAdapter.addAll(result.getData());
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int status, String message) {

            }
        });
    }
}
