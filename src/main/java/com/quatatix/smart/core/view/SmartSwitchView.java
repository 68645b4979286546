/*
 * Toggle switch drawn as a pill-shaped background with a round thumb ImageView that slides between
 * the left and right ends. onMeasure records the size and paints the background. The first onDraw
 * with no children renders the two thumb bitmaps, unless setBitmaps supplied them, and adds the
 * thumb. onLayout keeps the thumb at the right end while checked. A click flips checked, swaps the
 * background, animates the thumb and notifies the listener; setCheck does the same without
 * notifying.
 */
package com.quatatix.smart.core.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SmartSwitchView extends FrameLayout {
    public Context context;
    public Paint uncheckPaint, checkPaint;
    /**
     * The checked thumb sits at viewWidth minus the thumb width.
     */
    public int viewHeight, viewWidth, circlePadding = 5;
    public boolean checked;
    public int uncheckColor = Color.WHITE, checkColor = Color.GREEN, uncheckBgColor = Color.GRAY, checkBgColor = Color.DKGRAY;
    /**
     * When checkedBgBitmap is set, the two background bitmaps replace the drawn pill. When
     * checkedThumbBitmap is set, onDraw generates no thumbs.
     */
    public Bitmap uncheckedThumbBitmap,checkedThumbBitmap, uncheckedBgBitmap,checkedBgBitmap;
    public ImageView thumbView;

    public interface OnChangeCheckListener {
        void onCheckChanged(boolean isCheck);
    }
    public OnChangeCheckListener onChangeCheckListener;

    public SmartSwitchView(Context context) {
        super(context);
        init(context);
    }

    public SmartSwitchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public boolean isChecked() {
        return checked;
    }

    public void notifyCheckChanged() {
        if (onChangeCheckListener != null) {
            onChangeCheckListener.onCheckChanged(isChecked());
        }
    }

    /**
     * Does nothing until onDraw has created the thumb. Animates translationX over 300 ms from 0 to
     * the right end, so a width of 120 with a 60-wide thumb ends at 60. The end listener pins that
     * final position.
     */
    public final void animateToChecked() {
        if (thumbView == null) {
            return;
        }
        thumbView.setImageBitmap(checkedThumbBitmap);
        ObjectAnimator animator = ObjectAnimator.ofFloat(thumbView, "translationX", 0, viewWidth - thumbView.getWidth());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                thumbView.setTranslationX(viewWidth - thumbView.getWidth());
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Mirror of animateToChecked, moving from the right end back to 0 with the unchecked thumb
     * image.
     */
    public final void animateToUnchecked() {
        if (thumbView == null) {
            return;
        }
        thumbView.setImageBitmap(uncheckedThumbBitmap);
        ObjectAnimator animator = ObjectAnimator.ofFloat(thumbView, "translationX", viewWidth - thumbView.getWidth(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                thumbView.setTranslationX(0);
            }
        });
        animator.setDuration(300);
        animator.start();
    }

    public final void init(Context context) {
        this.context = context;
        uncheckPaint = new Paint();
        uncheckPaint.setColor(uncheckColor);
        uncheckPaint.setStyle(Paint.Style.FILL);
        uncheckPaint.setDither(true);
        uncheckPaint.setAntiAlias(true);

        checkPaint = new Paint();
        checkPaint.setColor(checkColor);
        checkPaint.setStyle(Paint.Style.FILL);
        checkPaint.setDither(true);
        checkPaint.setAntiAlias(true);
        // The state flips first, so updateBackground, the animation and the listener all see the
        // new value.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                updateBackground();
                if (checked) {
                    animateToChecked();
                } else {
                    animateToUnchecked();
                }
                if (onChangeCheckListener != null) {
                    onChangeCheckListener.onCheckChanged(checked);
                }
            }
        });
    }

    /**
     * The path depends only on checkedBgBitmap. A radius of viewHeight / 2 turns the rectangle
     * into a pill, so a height of 60 gives a radius of 30. A new drawable is built on each call.
     */
    public final void updateBackground() {
        if (checkedBgBitmap == null) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(viewHeight / 2);
            if (checked) {
                drawable.setColor(checkBgColor);
            } else {
                drawable.setColor(uncheckBgColor);
            }
            setBackground(drawable);
        } else {
            if (checked) {
                setBackground(new BitmapDrawable(getResources(), checkedBgBitmap));
            } else {
                setBackground(new BitmapDrawable(getResources(), uncheckedBgBitmap));
            }
        }
    }

    /**
     * Thumb creation runs only while the view has no children, so once the thumb is added, later
     * draws skip it; any child declared in XML prevents it entirely. Example: height 60 and
     * padding 5 give 60-by-60 bitmaps with a circle of radius 25.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int childCount = getChildCount();
        if (childCount > 0) {
            return;
        }
        int radius = viewHeight / 2 - circlePadding;
        // A height of twice the padding or less produces no thumb at all.
        if (radius > 0) {

            if (checkedThumbBitmap == null) {
                checkedThumbBitmap = Bitmap.createBitmap(viewHeight, viewHeight, Bitmap.Config.ARGB_8888);
                Canvas thumbCanvas = new Canvas(checkedThumbBitmap);
                thumbCanvas.drawCircle(viewHeight / 2.0f, viewHeight / 2.0f, radius, checkPaint);
                uncheckedThumbBitmap = Bitmap.createBitmap(viewHeight, viewHeight, Bitmap.Config.ARGB_8888);
                thumbCanvas = new Canvas(uncheckedThumbBitmap);
                thumbCanvas.drawCircle(viewHeight / 2.0f, viewHeight / 2.0f, radius, uncheckPaint);
            }

            thumbView = new ImageView(context);
            if (checked) {
                thumbView.setImageBitmap(checkedThumbBitmap);
            } else {
                thumbView.setImageBitmap(uncheckedThumbBitmap);
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.LEFT;
            addView(thumbView, layoutParams);
        }
    }

    /**
     * Reapplies the right-end translation after each layout pass, so a switch that is already
     * checked shows its thumb on the right without any animation.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = getChildCount();
        if (childCount > 0 && checked) {
            thumbView.setTranslationX(viewWidth - thumbView.getWidth());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the raw spec sizes; the background is painted only when the switch is wider than
        // it is tall.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (viewWidth > viewHeight) {
            updateBackground();
        }
    }

    /**
     * Setting the current state is a no-op. Otherwise this acts like a click, except that it
     * animates before updating the background and does not call the listener.
     */
    public void setCheck(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (checked) {
            animateToChecked();
        } else {
            animateToUnchecked();
        }
        updateBackground();
    }

    public void setOnChangeCheckListener(OnChangeCheckListener onChangeCheckListener) {
        this.onChangeCheckListener = onChangeCheckListener;
    }

    /**
     * Changes only the paint, so thumb bitmaps that have already been generated keep their old
     * color.
     */
    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
        checkPaint.setColor(checkColor);
    }

    public void setUnCheckColor(int uncheckColor) {
        this.uncheckColor = uncheckColor;
        uncheckPaint.setColor(uncheckColor);
    }

    /**
     * Only stored; it becomes visible on the next updateBackground, which runs on a measure pass
     * or a state change.
     */
    public void setCheckBgColor(int checkBgColor) {
        this.checkBgColor = checkBgColor;
    }

    public void setUnCheckBgColor(int uncheckBgColor) {
        this.uncheckBgColor = uncheckBgColor;
    }

    public void setCirclePadding(int circlePadding) {
        this.circlePadding = circlePadding;
    }

    /**
     * Throws NullPointerException if any argument is null. The thumb bitmaps are used from the
     * first draw if set before it, or otherwise from the next toggle. The background bitmaps are
     * used on the next updateBackground.
     */
    public void setBitmaps(@NonNull Bitmap checkedThumbBitmap, @NonNull Bitmap uncheckedThumbBitmap, @NonNull Bitmap checkedBgBitmap, @NonNull Bitmap uncheckedBgBitmap) {
        if (checkedThumbBitmap == null || uncheckedThumbBitmap == null || checkedBgBitmap == null || uncheckedBgBitmap == null) {
            throw new NullPointerException("bitmap parameter is null");
        }
        this.checkedThumbBitmap = checkedThumbBitmap;
        this.uncheckedThumbBitmap=uncheckedThumbBitmap;
        this.checkedBgBitmap = checkedBgBitmap;
        this.uncheckedBgBitmap=uncheckedBgBitmap;
    }

}
