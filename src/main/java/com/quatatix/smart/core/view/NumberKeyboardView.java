/*
 * Numeric keypad that inflates its key layout into this FrameLayout, then attaches a click handler
 * to each of the ten digit keys and to the delete key. Digit keys report their digit as a
 * one-character string through InputListener.onKeyPress, and the delete key reports through
 * onDelete. Each handler reads the listener when clicked, so the listener can be set, replaced or
 * cleared at any point, and clicks with no listener are dropped.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.ResourceIds;

public class NumberKeyboardView extends FrameLayout {

    /**
     * Set through setInputContentListener. While it is null, key presses are ignored.
     */
    public InputListener inputListener;

    public NumberKeyboardView(@NonNull Context context) {
        super(context);
        initKeys(context);
    }

    public NumberKeyboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initKeys(context);
    }

    public final void initKeys(Context context) {
        // Inflation must come first: it attaches the keys under this view so that findViewById can
        // find them. Each id must exist in that layout, or its lookup returns null.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.number_keyboard, this);
        // Each digit key has its own handler with its digit fixed as a string, so the listener
        // receives text such as "0", not a number.
        findViewById(ResourceIds.IdRes.key_0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("0");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("1");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("2");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("3");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("4");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("5");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_6).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("6");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_7).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("7");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_8).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("8");
                }
            }
        });

        findViewById(ResourceIds.IdRes.key_9).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onKeyPress("9");
                }
            }
        });

        // Delete carries no character and only signals onDelete.
        findViewById(ResourceIds.IdRes.key_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputListener != null) {
                    inputListener.onDelete();
                }
            }
        });
    }

    /**
     * Only one listener is kept, and a new one replaces the old.
     */
    public void setInputContentListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public interface InputListener {
        /**
         * Called with the pressed digit as a one-character string, "0" to "9".
         */
        void onKeyPress(String char_);

        void onDelete();
    }
}
