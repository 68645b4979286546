package com.quatatix.smart.rope.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.ui.hold.CircleHoldButton;
import app.ui.hold.ProgressHoldButton;
import res.R;
import app.common.ui.SportSkinLoader;
import app.utils.DateUtil;
import app.utils.NumberUtil;

import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.model.SportSkinModel;
import com.quatatix.smart.rope.lib.RopeMode;
import com.quatatix.smart.rope.lib.bean.SkipData;
import com.quatatix.smart.rope.lib.ble.RopeBleManager;

/***************************************************************************************
 * 自由运动
 ***************************************************************************************/

public class FreeRopeView extends RopeSkinCircleView {
    public FreeRopeView(@NonNull Context context) {
        super(context);
    }

    public FreeRopeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Styles 1 to 3 pick their own layouts. Any other value falls back to the default layout.
     */
    @Override
    public int getLayoutId() {
        int style = AppConfig.getFreedomModelStyle();
        if (style == 1){
            return R.layout.view_free_rope_style1;
        }
        if (style == 2){
            return R.layout.view_free_rope_style2;
        }
        if (style == 3){
            return R.layout.view_free_rope_style3;
        }
        return R.layout.view_free_rope;

    }

    /**
     * Free mode has no target, so this only refreshes the texts, fills calories and mode, and
     * forwards the sample. No completion is ever reported.
     */
    @Override
    public void updateSkipData(SkipData skipData) {
        int count = skipData.getSkipCount();
        int second = skipData.getSkipTime();
        String text = DateUtil.formatClock(second);
        skipCountText.setText(""+count);
        skipTimeText.setText(text);
        float burnCalories = RopeBleManager.getRopeSkipCalories(count, MemberManager.getCurrentMember().getWeight());
        rightValueText.setText(NumberUtil.roundToString(burnCalories, 2));
        skipData.setBurnCalories(NumberUtil.roundFloat(burnCalories, 2));
        skipData.setRopeMode(RopeMode.FREE);
        this.skipData = skipData;
        if (skipDataListener != null){
            skipDataListener.onSkipData(skipData);
        }
    }

    @Override
    public void setSkinIndex(int index) {
        // The outer bound is the general skin list. On JFL devices the index is checked again
        // against the shorter or longer JFL list and falls back to 0 if it does not fit.
        if (index >= 0 && index < sportSkinNames.length){
            DeviceType deviceType = DeviceTypeHolder.getDeviceType();
            SportSkinModel model;
            if (AppConfig.isSportsSkinOn()){
                if (deviceType.value == DeviceType.JFL.value){
                    if (index < 0 || index >= jflSkinNames.length){
                        index = 0;
                    }
                    String skin = jflSkinNames[index] + ".txt";
                    model = SportSkinLoader.loadSportSkin(appContext, skin, 0);
                }else {
                    if (index < 0 || index >= sportSkinNames.length){
                        index = 0;
                    }
                    String skin = sportSkinNames[index] + ".txt";
                    model = SportSkinLoader.loadSportSkin(appContext, skin, 0);
                }
            }else {
                // With skins off, skin 0 is always used, with no background image and every accent
                // color taken from the theme color.
                String skin = sportSkinNames[0] + ".txt";
                model = SportSkinLoader.loadSportSkin(appContext, skin, 0);
                model.setBgImageName(null);
                model.setProgressBarColor(AppConfig.getSafeThemeColor());
                model.setTopNumColor(AppConfig.getSafeThemeColor());
                model.setLeftRightValueColor(AppConfig.getSafeThemeColor());
                model.setEditColor(AppConfig.getSafeThemeColor());
                model.setButtonColor(AppConfig.getSafeThemeColor());
            }
            if (model == null){
                return;
            }
            // The image name is resolved at run time as a mipmap in this package. An empty name
            // clears the background.
            if (!TextUtils.isEmpty(model.getBgImageName())){
                int imageId = appContext.getResources().getIdentifier(model.getBgImageName(), "mipmap", appContext.getPackageName());
                bgImageView.setImageResource(imageId);
            }else {
                bgImageView.setImageBitmap(null);
            }
            buttonOne.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonTwo.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonThree.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonFour.setSmartBgColor(Color.parseColor(model.getButtonColor()));
            buttonText.setTextColor(Color.parseColor(model.getButtonColor()));
            hintText.setTextColor(Color.parseColor(model.getTipTxtColor()));
            sportButton.setBgColor(Color.parseColor(model.getButtonColor()));
            sportButton.setTextColor(Color.parseColor(model.getButtonTxtColor()));
            skipCountText.setTextColor(Color.parseColor(model.getButtonColor()));
            countLabelText.setTextColor(Color.parseColor(model.getLeftRightLabelColor()));
            
            int type = AppConfig.getFreedomModelStyle();
            // Style 3 leaves the time and calorie texts in their layout colors.
            if (type != 3){
                skipTimeText.setTextColor(Color.parseColor(model.getButtonColor()));
                timeLabelText.setTextColor(Color.parseColor(model.getLeftRightLabelColor()));
                rightValueText.setTextColor(Color.parseColor(model.getButtonColor()));
                rightLabelText.setTextColor(Color.parseColor(model.getLeftRightLabelColor()));
            }
            
            // Only the circle hold button has an image to tint.
            if (sportButton instanceof CircleHoldButton){
                ((CircleHoldButton)sportButton).setImageColor(Color.parseColor(model.getButtonProgressImageColor()));
            }
        
            if (backgroundChangeListener != null){
                // The second argument is false only for index 7.
                backgroundChangeListener.onBackgroundChange(Color.parseColor(model.getBgColor()), index != 7);
            }
        }
    }

    /**
     * This does not call the parent's version. Long press is off while waiting and on during a
     * run, and setReady is applied last with the final state.
     */
    @Override
    public void setReadyMode(boolean isReadyMode) {
        this.readyMode = isReadyMode;
        if (this.readyMode){
            sportButton.setLongTouchEnable(false);
        }else {
            sportButton.setLongTouchEnable(true);
            if (sportButton instanceof ProgressHoldButton)
                sportButton.setBtnText(getResources().getString(R.string.hold_button_text));
        }

        sportButton.setReady(this.readyMode);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        // The free-mode texts are bound here. updateSkipData and setSkinIndex use them, so both
        // need this to have run.
        skipCountText = findViewById(R.id.free_skip_count);
        skipTimeText = findViewById(R.id.free_skip_time);
        countLabelText = findViewById(R.id.free_count_label);
        timeLabelText = findViewById(R.id.free_time_label);
    }

    public TextView skipCountText;
    public TextView skipTimeText;
    public TextView countLabelText;
    public TextView timeLabelText;
}
