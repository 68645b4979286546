/*
 * Lets the user pick one or more of five fixed close-account reasons, then confirm and send them
 * to the server. Each row click flips a boolean, swaps that row's check icon and calls
 * updateSubmitButton, which enables the submit button only while at least one flag is set. The
 * submit button opens a confirmation dialog whose confirm path calls submitCloseRequest; on
 * success, global data is cleared and the activity finishes with RESULT_OK. initData also builds
 * the agreement sentence with a clickable user-agreement link.
 */
package com.quatatix.smart.core.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.api.ResponseCallback;
import app.api.UserApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.dialog2.ConfirmDialog2;
import res.R;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.ui.SmartWebViewActivity;
import com.quatatix.smart.core.view.SmartTextView;

import data.SmartConfig;

/**
 * 描述：注销账户
 */
public class CloseAccountActivity extends BaseActivity {

    /**
     * The five rows, check icons, option texts and flags below are parallel groups: the nth member
     * of each group belongs to the same reason.
     */
    LinearLayout firstRow;
    LinearLayout secondRow;
    LinearLayout thirdRow;
    LinearLayout fourthRow;
    LinearLayout fifthRow;

    ImageView firstCheckBox;
    ImageView secondCheckBox;
    ImageView thirdCheckBox;
    ImageView fourthCheckBox;
    ImageView fifthCheckBox;

    TextView firstOptionText;
    TextView secondOptionText;
    TextView thirdOptionText;
    TextView fourthOptionText;
    TextView fifthOptionText;

    SmartTextView submitButton;
    TextView agreementText;

    private int themeColor;

    /**
     * All flags start false, so the submit button starts disabled once initData calls
     * updateSubmitButton.
     */
    boolean firstChecked = false;
    boolean secondChecked = false;
    boolean thirdChecked = false;
    boolean fourthChecked = false;
    boolean fifthChecked = false;


    /**
     * Joins the texts of the checked options in row order, each followed by a newline; with the
     * first and third checked, the reason is "<first text>\n<third text>\n". With nothing checked
     * the string would be empty, but the disabled button keeps the UI from reaching this path.
     */
    private void submitCloseRequest(){
        StringBuilder stringBuilder = new StringBuilder();
        if(firstChecked){
            stringBuilder.append(firstOptionText.getText()+"\n");
        }

        if(secondChecked){
            stringBuilder.append(secondOptionText.getText()+"\n");
        }

        if(thirdChecked){
            stringBuilder.append(thirdOptionText.getText()+"\n");
        }

        if(fourthChecked){
            stringBuilder.append(fourthOptionText.getText()+"\n");
        }

        if(fifthChecked){
            stringBuilder.append(fifthOptionText.getText()+"\n");
        }

        UserApi.logOff(stringBuilder.toString(),
                new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {

                        // The toast is shown first, then SmartConfig.clearGlobal() runs before
                        // setResult and finish, so the result is set only after the global data
                        // has been cleared.
                        String res = getResources().getString(R.string.set_close_account_success_text);
                        ToastUtil.showToast(activity, res);
                        SmartConfig.clearGlobal();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        // On failure the flags and the screen stay as they are, so the user can
                        // submit again.
                        ToastUtil.showToast(activity, errorMessage);
                    }
                }
        );
    }

    private void updateSubmitButton(){
        // True as soon as any one of the five flags is set.
        boolean enable = firstChecked || secondChecked || thirdChecked || fourthChecked || fifthChecked;
        submitButton.setEnabled(enable);
        if(enable){
            //启用状态
            submitButton.setSmartBgColor(getResources().getColor(R.color.accent));
            submitButton.setTextColor(getResources().getColor(R.color.button_enabled_text));
        }else{
            submitButton.setSmartBgColor(getResources().getColor(R.color.button_disabled_bg));
            submitButton.setTextColor(getResources().getColor(R.color.button_disabled_text));
        }
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        firstRow = findViewById(R.id.first_row_ll);
        secondRow = findViewById(R.id.second_row_ll);
        thirdRow = findViewById(R.id.third_row_ll);
        fourthRow = findViewById(R.id.fourth_row_ll);
        fifthRow = findViewById(R.id.fifth_row_ll);

        firstCheckBox = findViewById(R.id.first_status_iv);
        secondCheckBox = findViewById(R.id.second_status_iv);
        thirdCheckBox = findViewById(R.id.third_status_iv);
        fourthCheckBox = findViewById(R.id.fourth_status_iv);
        fifthCheckBox = findViewById(R.id.fifth_status_iv);

        firstOptionText = findViewById(R.id.first_row_text_tv);
        secondOptionText = findViewById(R.id.second_row_text_tv);
        thirdOptionText = findViewById(R.id.third_row_text_tv);
        fourthOptionText = findViewById(R.id.fourth_row_text_tv);
        fifthOptionText = findViewById(R.id.fifth_row_text_tv);

        submitButton = findViewById(R.id.submit_button);
        agreementText = findViewById(R.id.agreement_tv);

    }

    @Override
    public void initData(Bundle bundle) {

        if(useAppThemeColor) {
            themeColor = AppConfig.getThemeColorInt();
        }else{
            themeColor = AppConfig.getThemeColor();
        }

        // Applies the all-unchecked state at start.
        updateSubmitButton();
        // str is the user-agreement title that becomes the link, and str1 is the full sentence,
        // which must contain "%s"; otherwise indexOf returns -1 and the replace range below is
        // invalid.
        String str = getResources().getString(R.string.about_user_agreement);
        String str1 = getResources().getString(R.string.account_close_policy_and_user_agreement);
        SpannableString spannableString = new SpannableString(str);
        // The span covers the whole title; clicking it opens the agreement in SmartWebViewActivity
        // with 《 》 stripped from the title.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(activity, SmartWebViewActivity.class);
                String desc = getResources().getString(R.string.about_user_agreement);
                intent.putExtra("title", desc.replace("《", "").replace("》", ""));
                intent.putExtra("url", AppConfig.getUserAgreement());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drawn in the accent colour without an underline; this link does not use
                // themeColor.
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.accent));
            }
        }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(str1);
        // Replaces the two characters of the first "%s" with the spanned title, keeping its
        // ClickableSpan; for a sentence "Read %s", the link covers just the title after "Read ".
        spannableStringBuilder.replace(spannableStringBuilder.toString().indexOf("%s"), spannableStringBuilder.toString().indexOf("%s") + 2, spannableString);
        // Without LinkMovementMethod, the TextView would not deliver clicks to the ClickableSpan.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannableStringBuilder);

    }

    @Override
    public void initListeners() {

        firstRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Each row toggles its own flag; the checked icon is tinted with themeColor, while
                // the unchecked icon is set without a tint call, and then the button state is
                // recomputed.
                firstChecked = !firstChecked;
                if(firstChecked){
                    firstCheckBox.setImageResource(R.drawable.ic_option_checked);
                    tintDrawable(firstCheckBox, themeColor);
                }else{
                    firstCheckBox.setImageResource(R.drawable.ic_option_unchecked);
                }

                updateSubmitButton();
            }
        });


        secondRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                secondChecked = !secondChecked;
                if(secondChecked){
                    secondCheckBox.setImageResource(R.drawable.ic_option_checked);
                    tintDrawable(secondCheckBox, themeColor);
                }else{
                    secondCheckBox.setImageResource(R.drawable.ic_option_unchecked);
                }

                updateSubmitButton();
            }
        });

        thirdRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                thirdChecked = !thirdChecked;
                if(thirdChecked){
                    thirdCheckBox.setImageResource(R.drawable.ic_option_checked);
                    tintDrawable(thirdCheckBox, themeColor);
                }else{
                    thirdCheckBox.setImageResource(R.drawable.ic_option_unchecked);
                }

                updateSubmitButton();
            }
        });

        fourthRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                fourthChecked = !fourthChecked;
                if(fourthChecked){
                    fourthCheckBox.setImageResource(R.drawable.ic_option_checked);
                    tintDrawable(fourthCheckBox, themeColor);
                }else{
                    fourthCheckBox.setImageResource(R.drawable.ic_option_unchecked);
                }

                updateSubmitButton();
            }
        });

        fifthRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                fifthChecked = !fifthChecked;
                if(fifthChecked){
                    fifthCheckBox.setImageResource(R.drawable.ic_option_checked);
                    tintDrawable(fifthCheckBox, themeColor);
                }else{
                    fifthCheckBox.setImageResource(R.drawable.ic_option_unchecked);
                }

                updateSubmitButton();
            }
        });

        // Nothing is sent until the dialog is confirmed; cancelling leaves all selections
        // unchanged.
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity) {
                    @Override
                    public void onConfirm() {

                        submitCloseRequest();

                    }

                    @Override
                    public void onCancel() {

                    }
                };

                confirmDialog.setMessage(getResources().getString(R.string.set_close_account_ensure_message));
                confirmDialog.setSubtitle(getResources().getString(R.string.set_close_account_message));
                confirmDialog.show();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.sm_activity_close_account;
    }
}
