/*
 * Shows a three-column grid of round keys (digits 1–9, a blank cell, 0 and a delete icon) and
 * passes each tap to a listener. initView inflates the layout and attaches a KeyAdapter to a
 * RecyclerView. On every bind the adapter rebuilds each key's normal and pressed backgrounds,
 * using the view's selectColor for the pressed fill. Click handlers look the listener up when
 * tapped, so setInputContentListener works whether it is called before or after the keys are
 * bound. setSelectColor rebinds every key so the new color reaches the drawables.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.config.AppConfig;
import app.core.AppResources;

public class NumericKeyboardView extends FrameLayout{
    public KeyAdapter keyAdapter;
    public InputContentListener inputListener;
    /**
     * Pressed-state fill for keys; it is read on each bind, so a change only shows after a rebind
     * (see setSelectColor).
     */
    public int selectColor;

    public NumericKeyboardView(Context context) {
        super(context);
        // Only this constructor seeds the pressed color from the app theme.
        selectColor = AppConfig.getThemeColor();
        initView(context);
    }

    public NumericKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(AppResources.LayoutRes.view_numeric_keyboard, this);
        RecyclerView rvKey = findViewById(AppResources.IdRes.rv_key);
        keyAdapter = new KeyAdapter();
        // Three columns over the twelve items give four rows: 1-2-3, 4-5-6, 7-8-9, then blank, 0,
        // delete.
        rvKey.setLayoutManager(new GridLayoutManager(context, 3));
        rvKey.setAdapter(keyAdapter);
    }

    public class KeyAdapter extends BaseListAdapter<String>{
        public KeyAdapter(){
            add("1");
            add("2");
            add("3");

            add("4");
            add("5");
            add("6");

            add("7");
            add("8");
            add("9");

            // Indexes 9 and 11 hold empty labels; onBindViewHolder chooses what those cells show
            // by position, not by these values.
            add("");
            add("0");
            add("");
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutRes.item_numeric_key;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            TextView tvKey = (TextView) holder.getView(AppResources.IdRes.tv_key);
            ImageView ivKey = (ImageView) holder.getView(AppResources.IdRes.iv_key);
            FrameLayout flBackground = (FrameLayout) holder.getView(AppResources.IdRes.fl_key_background);

            GradientDrawable normalBgDrawable = new GradientDrawable();
            normalBgDrawable.setShape(GradientDrawable.OVAL);
            normalBgDrawable.setColor(getResources().getColor(AppResources.ColorIds.key_normal_background));
            GradientDrawable pressBgDrawable = new GradientDrawable();
            pressBgDrawable.setShape(GradientDrawable.OVAL);
            pressBgDrawable.setColor(getSelectColor(NumericKeyboardView.this));
            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable uses the first entry that matches, so pressed must come before
            // enabled; a pressed key is also enabled and would otherwise always get the normal
            // fill.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressBgDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalBgDrawable);

            // The empty state set matches anything, so text and icon use color_accent only while
            // pressed and enabled, and key_text_normal otherwise.
            final int[][] states = new int[][] {new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, new int[] {}};
            final int[] colors = new int[] {getResources().getColor(AppResources.ColorIds.color_accent),
                    getResources().getColor(AppResources.ColorIds.key_text_normal)};
            ColorStateList colorStateList = new ColorStateList(states, colors);

            // Position 9 is a blank key, position 11 is the delete key
            if (position == 9) {
                tvKey.setVisibility(INVISIBLE);
                ivKey.setVisibility(INVISIBLE);
                // Background and listener are cleared because holders are recycled; a holder
                // reused here could otherwise keep another key's drawable and click handler.
                flBackground.setBackground(null);
                flBackground.setOnClickListener(null);
            } else if (position == 11) {
                tvKey.setVisibility(INVISIBLE);
                ivKey.setImageResource(AppResources.DrawableRes.ic_key_delete);
                ivKey.setVisibility(VISIBLE);
                flBackground.setBackground(stateListDrawable);
                // The delete icon is tinted with the same state list, so it turns the accent color
                // on press just like the digit text.
                ivKey.setImageTintList(colorStateList);
                flBackground.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getInputContentListener(NumericKeyboardView.this) != null) {
                            getInputContentListener(NumericKeyboardView.this).onDelete();
                        }
                    }
                });
            } else {
                // Captured at bind time, so each click handler sends the label of the key it was
                // bound to, e.g. "7" for index 6.
                String value = getItem(position);
                tvKey.setVisibility(VISIBLE);
                tvKey.setText(getItem(position));
                ivKey.setVisibility(INVISIBLE);
                tvKey.setTextColor(colorStateList);
                flBackground.setBackground(stateListDrawable);
                flBackground.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getInputContentListener(NumericKeyboardView.this) != null) {
                            getInputContentListener(NumericKeyboardView.this).onInput(value);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Fixed at 12 to match the twelve items added in the constructor.
            return 12;
        }
    }

    public void setInputContentListener(InputContentListener inputContentListener) {
        this.inputListener = inputContentListener;
    }

    /**
     * Sends an empty string through onInput so a caller can push empty input without a key press;
     * does nothing when no listener is set.
     */
    public void commitEmpty() {
        if (inputListener != null) {
            inputListener.onInput("");
        }
    }

    public static InputContentListener getInputContentListener(NumericKeyboardView numericKeyboardView) {
        return numericKeyboardView.inputListener;
    }

    public static int getSelectColor(NumericKeyboardView numericKeyboardView) {
        return numericKeyboardView.selectColor;
    }

    public void setSelectColor(int color) {
        selectColor = color;
        // Rebinds every key so the pressed drawables are rebuilt with the new color; keyAdapter is
        // created in initView, so this relies on construction having finished.
        keyAdapter.notifyDataSetChanged();
    }

    public interface InputContentListener{
        void onInput(String content);
        void onDelete();
    }
}
