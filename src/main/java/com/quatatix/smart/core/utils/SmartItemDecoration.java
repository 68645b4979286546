/*
 * Spaces RecyclerView items along one axis, using one value for the two outer edges of the list
 * and another for the gaps between items. getItemOffsets chooses the offsets from the item's
 * adapter position and reads the adapter's item count on every call.
 */
package com.quatatix.smart.core.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SmartItemDecoration extends RecyclerView.ItemDecoration {

    public int edgeSpacing;

    public int itemSpacing;

    public Orientation orientation;

    public SmartItemDecoration(int edgeSpacing, int itemSpacing) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        this.orientation = Orientation.VERTICAL;
    }

    public SmartItemDecoration(int edgeSpacing, int itemSpacing, Orientation orientation) {
        this.edgeSpacing = edgeSpacing;
        this.itemSpacing = itemSpacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 gets the edge value leading and the item value trailing, the last position
        // gets the edge value trailing, and every other item gets the item value trailing. With
        // edgeSpacing 16, itemSpacing 8 and three items the offsets are 16/8, 0/8 and 0/16. A
        // single item matches the first branch, so its trailing offset is itemSpacing.
        if (orientation == Orientation.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = edgeSpacing;
                outRect.bottom = itemSpacing;
            } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.top = 0;
                outRect.bottom = edgeSpacing;
            } else {
                outRect.top = 0;
                outRect.bottom = itemSpacing;
            }
        } else {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = edgeSpacing;
                outRect.right = itemSpacing;
            } else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.left = 0;
                outRect.right = edgeSpacing;
            } else {
                outRect.left = 0;
                outRect.right = itemSpacing;
            }
        }
    }

    public enum Orientation{
        VERTICAL, HORIZONTAL
    }
}
