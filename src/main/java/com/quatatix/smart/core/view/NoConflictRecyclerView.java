/*
 * Asks its ancestors not to intercept on every touch event except up and cancel, which lift the
 * request. This lets the list keep the whole gesture instead of an enclosing scroller claiming it.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 避免这个 recycler与其他 recycler 的滑动冲突
 */
public class NoConflictRecyclerView extends RecyclerView {
    public NoConflictRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NoConflictRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoConflictRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The request is renewed on each event before the list handles it. Because getAction keeps
        // the pointer-index bits, secondary-pointer ups also keep the block.
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(e);
    }
}
