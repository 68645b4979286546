/*
 * Scrolls a wave image leftward in a loop. onMeasure scales the drawable to the view's size,
 * onDraw draws two copies side by side shifted by scrollOffset and advances it 5 pixels, and a
 * Handler that only invalidates chains each frame to the next with a delayed message. Attaching
 * starts the chain; detaching drops pending messages.
 */
package com.quatatix.smart.scale.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.scale.AppResources;

public class HeartRateView extends View {

    public Bitmap waveBitmap;
    public int scrollOffset = 0;
    public Handler refreshHandler;
    public int viewWidth, viewHeight;

    public HeartRateView(Context context) {
        super(context);

        initialize();
    }

    public HeartRateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    public final void initialize() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshHandler == null) {
            // Built on the attaching thread, so its messages and the redraws they trigger run on
            // that thread's looper.
            refreshHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    invalidate();
                    return false;
                }
            });
            refreshHandler.sendEmptyMessageDelayed(0, 30);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshHandler != null) refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (waveBitmap != null) {
            // Example with width 400: offset 0 puts the copies at 400 and 800, off screen, so the
            // wave slides in from the right; at 400 the first copy fills the view, and on reaching
            // 800 the offset drops back to 400, the same picture, so the loop shows no jump.
            if (scrollOffset >= viewWidth * 2) {
                scrollOffset = viewWidth;
            }
            canvas.drawBitmap(waveBitmap, viewWidth - scrollOffset, 0, null);

            canvas.drawBitmap(waveBitmap, viewWidth - scrollOffset + viewWidth, 0, null);

            scrollOffset += 5;

            if (refreshHandler != null) {
                refreshHandler.sendEmptyMessageDelayed(0, 15);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        Bitmap originalBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.heart_rate_wave);

        waveBitmap = Bitmap.createScaledBitmap(originalBitmap, viewWidth, viewHeight, false);
    }
}
