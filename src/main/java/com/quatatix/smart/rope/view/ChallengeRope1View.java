/*
 * Shows one challenge level on a rope-skipping sport screen built on RopeSportSkinView, using the
 * view_challenge_rope1 layout. initViews binds four extra views, setChallenge fills them from a
 * level bean, and setSkinIndex recolors them together with the inherited buttons, texts, progress
 * bar and background from a skin file. The extra fields stay null until initViews has run, so both
 * setters depend on it. Skip data is ignored, and setReadyMode only records the flag and passes it
 * to the sport button.
 */
package com.quatatix.smart.rope.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quatatix.smart.core.constant.DeviceType;
import com.quatatix.smart.core.databean.ChallengeBean;
import com.quatatix.smart.core.model.SportSkinModel;
import com.quatatix.smart.rope.lib.bean.SkipData;

import app.common.ui.GlideImageLoader;
import app.common.ui.SportSkinLoader;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.ui.hold.CircleHoldButton;

public class ChallengeRope1View extends RopeSportSkinView {
    public TextView subtitleText;
    /**
     * Bound to tv_top_num; it shows the level's count and takes the skin's top-number color.
     */
    public TextView topCountText;
    /**
     * Bound to tv_label; setSkinIndex gives it the left/right label color.
     */
    public TextView labelText2;
    public ImageView iconImage;

    public ChallengeRope1View(@NonNull Context context) {
        super(context);
    }

    public ChallengeRope1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor hides the inherited editText. INVISIBLE keeps its
        // layout space, and a view built with the one-argument constructor leaves editText as the
        // base class set it.
        editText.setVisibility(INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return res.R.layout.view_challenge_rope1;
    }

    @Override
    public void updateSkipData(SkipData skipData) {

    }

    @Override
    public void setSkinIndex(int skinIndex) {
        // An index outside sportSkinNames returns with nothing changed, even on a JFL device whose
        // own list may have a different length.
        if (skinIndex < 0 || skinIndex >= sportSkinNames.length) {
            return;
        }

        DeviceType deviceType = DeviceTypeHolder.getDeviceType();
        SportSkinModel skinModel;
        // There are three paths. With sports skins on, a JFL device reads jflSkinNames and any
        // other device reads sportSkinNames. With them off, skin 0 is loaded and recolored with
        // the app theme.
        if (AppConfig.isSportsSkinOn()) {
            if (deviceType.value == DeviceType.JFL.value) {
                // An index past the end of jflSkinNames falls back to 0, and this reset value is
                // what the final listener call compares with 7. For example, if jflSkinNames held
                // 5 names and 7 were passed, skin 0 would load and the listener would get true.
                if (skinIndex < 0 || skinIndex >= jflSkinNames.length) {
                    skinIndex = 0;
                }
                String sportSkin = jflSkinNames[skinIndex];
                skinModel = SportSkinLoader.loadSportSkin(context2, sportSkin + ".txt", 0);
            } else {
                if (skinIndex < 0 || skinIndex >= sportSkinNames.length) {
                    skinIndex = 0;
                }
                String sportSkin = sportSkinNames[skinIndex];
                skinModel = SportSkinLoader.loadSportSkin(context2, sportSkin + ".txt", 0);
            }
        } else {
            // With sports skins off, the index matters only for the range check. Skin 0 supplies
            // the base colors, the theme color replaces the progress, top-number, value, edit and
            // button colors, and the background image is cleared.
            String sportSkin = sportSkinNames[0];
            skinModel = SportSkinLoader.loadSportSkin(context2, sportSkin + ".txt", 0);
            skinModel.setBgImageName(null);
            skinModel.setProgressBarColor(AppConfig.getSafeThemeColor());
            skinModel.setTopNumColor(AppConfig.getSafeThemeColor());
            skinModel.setLeftRightValueColor(AppConfig.getSafeThemeColor());
            skinModel.setEditColor(AppConfig.getSafeThemeColor());
            skinModel.setButtonColor(AppConfig.getSafeThemeColor());
        }

        if (skinModel != null) {
            // The image name is looked up at run time as a mipmap in this app's package, so the
            // skin file's name must match a mipmap resource.
            if (!TextUtils.isEmpty(skinModel.getBgImageName())) {
                //如果有背景图片
                int resId = context2.getResources().getIdentifier(skinModel.getBgImageName(), "mipmap", context2.getPackageName());
                backgroundImage.setImageResource(resId);
            } else {
                // Clearing the bitmap stops a previous skin's image from staying on screen when
                // the new skin has none.
                backgroundImage.setImageBitmap(null);
            }

            // Color.parseColor throws IllegalArgumentException for text it cannot read, so every
            // color field used below must hold a valid color string such as #RRGGBB.
            progressView.setBackColor(Color.parseColor(skinModel.getProgressBarBgColor()));
            progressView.setProgColor(Color.parseColor(skinModel.getProgressBarColor()));
            startButton.setSmartBgColor(Color.parseColor(skinModel.getButtonColor()));
            pauseButton.setSmartBgColor(Color.parseColor(skinModel.getButtonColor()));
            resetButton.setSmartBgColor(Color.parseColor(skinModel.getButtonColor()));
            stopButton.setSmartBgColor(Color.parseColor(skinModel.getButtonColor()));
            buttonText.setTextColor(Color.parseColor(skinModel.getButtonColor()));
            hintText.setTextColor(Color.parseColor(skinModel.getTipTxtColor()));
            sportButton.setBgColor(Color.parseColor(skinModel.getButtonColor()));
            sportButton.setTextColor(Color.parseColor(skinModel.getButtonTxtColor()));
            leftValueText.setTextColor(Color.parseColor(skinModel.getLeftRightValueColor()));
            leftLabelText.setTextColor(Color.parseColor(skinModel.getLeftRightLabelColor()));
            rightValueText.setTextColor(Color.parseColor(skinModel.getLeftRightValueColor()));
            rightLabelText.setTextColor(Color.parseColor(skinModel.getLeftRightLabelColor()));
            subtitleText.setTextColor(Color.parseColor(skinModel.getLeftRightLabelColor()));
            topCountText.setTextColor(Color.parseColor(skinModel.getTopNumColor()));
            labelText2.setTextColor(Color.parseColor(skinModel.getLeftRightLabelColor()));
            // The progress-image color is applied only when the sport button is a
            // CircleHoldButton.
            if (sportButton instanceof CircleHoldButton) {
                ((CircleHoldButton) sportButton).setImageColor(Color.parseColor(skinModel.getButtonProgressImageColor()));
            }

            // The second argument is false only when the final index, after any JFL reset, is 7.
            if (backgroundChangeListener != null) {
                backgroundChangeListener.onBackgroundChange(Color.parseColor(skinModel.getBgColor()),
                        skinIndex != 7);
            }
        }
    }

    @Override
    public void setChallenge(ChallengeBean.LevelVOListDTO mChallengeLevBean) {
        // The icon loads from the level's URL into iconImage. The count is turned into text by
        // string concatenation.
        GlideImageLoader.loadImage(context2, mChallengeLevBean.getIconUrl(), iconImage, -1);
        subtitleText.setText(mChallengeLevBean.getSubTitle());
        topCountText.setText(mChallengeLevBean.getCountNum() + "");
    }

    @Override
    public void setReadyMode(boolean ready) {
        // Update current state
        this.readyMode = ready;
        // The base setReadyMode is not called, so the ready state reaches only this field and the
        // sport button.
        sportButton.setReady(ready);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
        // super.initViews binds the base views first. These lookups rely on ids in
        // view_challenge_rope1, because findViewById returns null for a missing id and the later
        // setText and setTextColor calls would then fail.
        subtitleText = findViewById(res.R.id.tv_subtitle);
        labelText2 = findViewById(res.R.id.tv_label);
        topCountText = findViewById(res.R.id.tv_top_num);
        iconImage = findViewById(res.R.id.iv_icon);
    }
}
