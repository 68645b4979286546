package com.quatatix.smart.rope.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import data.SharedPrefs;
import res.R;

import com.quatatix.smart.core.ui.SoundSetingActivity;
import com.quatatix.smart.core.view.SmartFrameLayout;

/***************************************************************************************
 * 标题栏
 ***************************************************************************************/
public class RopeTitleView extends FrameLayout {
    public RopeTitleView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RopeTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageView settingsButton;
    public ImageView secondaryIcon;
    public ImageView icon;
    public TextView titleText;
    public FrameLayout skinContainer;
    public FrameLayout bottomContainer;
    public SmartFrameLayout skinView;
    public FrameLayout rightContainer;

    /**
     * The "switch_skin" flag in "rope_smart" is shared by every title view. Once it is true, the
     * skin views stay hidden, and nothing in this class sets it back to false.
     */
    public final void refreshSkinVisibility() {
        SharedPrefs sharedPrefs = SharedPrefs.getInstance("rope_smart");
        boolean isSwitched = sharedPrefs.getBoolean("switch_skin", false);
        if (isSwitched) {
            skinContainer.setVisibility(INVISIBLE);
            skinView.setVisibility(INVISIBLE);
        } else {
            skinContainer.setVisibility(VISIBLE);
            skinView.setVisibility(VISIBLE);
        }
    }

    /**
     * Persists the switch first so title views built later also start hidden, then hides this one
     * at once.
     */
    public void applySkinSwitch() {
        SharedPrefs sharedPrefs = SharedPrefs.getInstance("rope_smart");
        sharedPrefs.putBoolean("switch_skin", true);
        hideSkinViews();
    }

    public void hideSkinViews() {
        skinContainer.setVisibility(INVISIBLE);
        skinView.setVisibility(INVISIBLE);
    }

    /**
     * Binds every child right after inflating into this view. The skin state below depends on
     * skinContainer and skinView already being set.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_rope_title, this, true);
        icon = (ImageView) findViewById(R.id.title_icon);
        skinContainer = (FrameLayout) findViewById(R.id.skin_container);
        skinView = (SmartFrameLayout) findViewById(R.id.skin_view);
        titleText = (TextView) findViewById(R.id.title_text);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        settingsButton = (ImageView) findViewById(R.id.settings_button);
        secondaryIcon = (ImageView) findViewById(R.id.secondary_icon);
        rightContainer = (FrameLayout) findViewById(R.id.right_container);
        // With sport skins on, the visibility of the skin entry follows the stored flag. With them
        // off, the skin and right containers are hidden regardless of the flag.
        if (AppConfig.isSportsSkinOn()) {
            rightContainer.setVisibility(VISIBLE);
            refreshSkinVisibility();
        } else {
            skinContainer.setVisibility(INVISIBLE);
            rightContainer.setVisibility(INVISIBLE);
        }
        settingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, SoundSetingActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * One color is applied to the title text and all three icons, so they always match the light
     * or dark background.
     */
    public void setLight(boolean isLight) {
        int color = isLight ? getResources().getColor(R.color.title_light) : getResources().getColor(R.color.title_dark);
        settingsButton.getDrawable().setTint(color);
        titleText.setTextColor(color);
        icon.getDrawable().setTint(color);
        secondaryIcon.getDrawable().setTint(color);
    }
}
