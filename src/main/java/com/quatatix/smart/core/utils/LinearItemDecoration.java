/*
 * Adds equal spacing along one axis of a RecyclerView, giving the first item spacing on its
 * leading edge as well, so the list ends and the gaps between items all get the same size.
 */
package com.quatatix.smart.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public Orientation orientation;

    public LinearItemDecoration(int spacing) {
        this.spacing = spacing;
        this.orientation = Orientation.VERTICAL;
    }

    public LinearItemDecoration(int spacing, Orientation orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The first item gets spacing on both sides and every later item only on its trailing
        // side. With spacing 8 and three items the offsets are 8/8, 0/8 and 0/8, so each gap is 8,
        // not 16.
        if (orientation == Orientation.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                outRect.bottom = spacing;
            }
        } else {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = spacing;
                outRect.right = spacing;
            } else {
                outRect.right = spacing;
            }
        }
    }

    public enum Orientation{
        VERTICAL, HORIZONTAL
    }
}
