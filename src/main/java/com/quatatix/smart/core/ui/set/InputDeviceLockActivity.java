/*
 * Collects a four-digit PIN on a numeric keyboard, in one of two modes chosen by the isSetLock
 * extra. In set mode the PIN is typed twice, and it is stored through SmartConfig only when both
 * entries match, after which the screen closes. In unlock mode one entry is compared with the
 * stored lock: a match calls the service's onLogout, and a miss clears the entry and shows a
 * toast. inputPin holds the digits typed so far, firstPin and confirmPin hold completed entries,
 * and the four pin frames show one dot per digit.
 */
package com.quatatix.smart.core.ui.set;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;

import app.callback.DebouncedClickListener;

import app.config.AppConfig;

import app.config.Navigator;

import app.config.ServiceHolder;

import app.core.ResourceIds;

import app.dialog2.ConfirmDialog2;

import app.utils.ToastUtil;

import com.quatatix.smart.core.view.NumericKeyboardView;
import com.quatatix.smart.core.view.SmartFrameLayout;

import data.SmartConfig;

/**
 * Description: 输入设备锁
 */
public class InputDeviceLockActivity extends BaseActivity {

    public TextView tipView;
    public SmartFrameLayout pinFrame1;
    public SmartFrameLayout pinFrame2;
    public SmartFrameLayout pinFrame3;
    public SmartFrameLayout pinFrame4;

    public TextView forgetView;
    public NumericKeyboardView keyboardView;

    public int selectColor;

    public String inputPin = "";
    /**
     * Null until the first four digits are complete; onInput uses this null check to tell the
     * first entry from the confirmation.
     */
    public String firstPin;
    public String confirmPin;
    public boolean isSetLock;
    public SmartFrameLayout[] pinFrames;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_input_device_lock;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (useAppThemeColor)
            selectColor = AppConfig.getThemeColorInt();
        else
            selectColor = AppConfig.getThemeColor();
        keyboardView.setSelectColor(selectColor);
        // A missing extra means unlock mode, where the back icon is hidden and the link becomes a
        // forgotten-lock action.
        isSetLock = getIntent().getBooleanExtra("isSetLock", false);
        if (!isSetLock) {
            backIcon.setVisibility(View.INVISIBLE);
            forgetView.setText(ResourceIds.StringRes.forget_lock);
        }
        forgetView.setTextColor(selectColor);
        pinFrames = new SmartFrameLayout[]{pinFrame1, pinFrame2, pinFrame3, pinFrame4};
        for (SmartFrameLayout pinFrame : pinFrames) {
            pinFrame.setSmartBgColor(selectColor);
        }
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(ResourceIds.IdRes.iv_back);
        pinFrame1 = (SmartFrameLayout) findViewById(ResourceIds.IdRes.pin_frame_1);
        pinFrame2 = (SmartFrameLayout) findViewById(ResourceIds.IdRes.pin_frame_2);
        pinFrame3 = (SmartFrameLayout) findViewById(ResourceIds.IdRes.pin_frame_3);
        pinFrame4 = (SmartFrameLayout) findViewById(ResourceIds.IdRes.pin_frame_4);
        tipView = (TextView) findViewById(ResourceIds.IdRes.tv_tip);
        forgetView = (TextView) findViewById(ResourceIds.IdRes.tv_forget);
        keyboardView = (NumericKeyboardView) findViewById(ResourceIds.IdRes.numeric_keyboard);


    }

    @Override
    public void initListeners() {
        forgetView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Acts only in unlock mode: confirming the dialog clears global config and opens
                // login, and cancelling leaves the screen as it is.
                if (isSetLock)
                    return;

                ConfirmDialog2 confirmDialog = new ConfirmDialog2(activity) {
                    @Override
                    public void onConfirm() {
                        SmartConfig.clearGlobal();
                        Navigator.openLogin(context);
                    }

                    @Override
                    public void onCancel() {

                    }
                };
                confirmDialog.setBold(false);
                confirmDialog.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                confirmDialog.setMessage(getResources().getString(ResourceIds.StringRes.forget_lock_message));
                confirmDialog.subtitleView.setVisibility(View.GONE);
                confirmDialog.setCancelText(getResources().getString(ResourceIds.StringRes.forget_lock_cancel));
                confirmDialog.show();

            }
        });

        keyboardView.setInputContentListener(new NumericKeyboardView.InputContentListener() {
            @Override
            public void onDelete() {
                deleteLastDigit();
                // deleteLastDigit only trims inputPin; the dot frames are refreshed on the next
                // onInput.
                keyboardView.commitEmpty();
            }

            @Override
            public void onInput(String pin) {
                inputPin += pin;
                String inputNum = inputPin;
                // Example: with inputPin "12", frames 0 and 1 become visible and frames 2 and 3
                // invisible; past four digits, all four stay visible.
                for (int i = 0; i < pinFrames.length; i++) {
                    if (i < inputNum.length()) {
                        pinFrames[i].setVisibility(View.VISIBLE);
                    } else {
                        pinFrames[i].setVisibility(View.INVISIBLE);
                    }
                }

                if (firstPin == null) {
                    // Fires only at exactly four digits, so a fifth appended digit matches neither
                    // branch.
                    if (inputNum != null && inputNum.length() == 4) {
                        firstPin = inputNum;

                        if (!isSetLock) {
                            if (SmartConfig.getDeviceLock().equals(inputNum)) {
                                if (ServiceHolder.getService() != null)
                                    ServiceHolder.getService().onLogout(activity);
                            } else {
                                firstPin = null;
                                inputPin = "";
                                keyboardView.commitEmpty();

                                ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.wrong_pin));
                            }

                            // Unlock mode stops here and never reaches the confirmation step
                            // below; only a mismatch resets firstPin.
                            return;
                        }
                        // The 200 ms delay leaves the fourth dot visible briefly before the entry
                        // is cleared and the tip asks for confirmation. firstPin stays set, so the
                        // next four digits go to the else branch.
                        keyboardView.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                inputPin = "";
                                keyboardView.commitEmpty();
                                tipView.setText(getResources().getString(ResourceIds.StringRes.confirm_pin_tip));

                            }
                        }, 200);
                    }
                } else {
                    if (inputNum != null && inputNum.length() == 4) {
                        confirmPin = inputNum;
                        verifyConfirm();
                    }
                }
            }
        });

    }

    /**
     * Drops the last typed digit; an empty string is left unchanged, so extra deletes do nothing.
     */
    public final void deleteLastDigit() {
        if (inputPin.length() == 1) {
            inputPin = "";
        } else if (inputPin.length() > 1) {
            inputPin = inputPin.substring(0, inputPin.length() - 1);
        }


    }

    /**
     * Example: first 1234 and confirm 1234 saves 1234 and finishes. Confirm 1243 shows the
     * mismatch text at once, then after 200 ms clears all three values, so the next four digits
     * begin a new first entry.
     */
    public final void verifyConfirm() {
        if (firstPin.equals(confirmPin)) {
            SmartConfig.saveDeviceLock(firstPin);
            finish();
        } else {
            keyboardView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstPin = null;
                    confirmPin = null;
                    inputPin = "";
                    tipView.setText(getResources().getString(ResourceIds.StringRes.reenter_pin_tip));
                }
            }, 200);
            forgetView.setText(getResources().getString(ResourceIds.StringRes.pin_mismatch));
        }
    }


}
