/*
 * Gives each grid cell a share of horizontal spacing based on its column, spacing above the first
 * row and below every row. Flags can drop the top gap of the first row and the bottom gap of the
 * last row. mirrored chooses whether the outer left and right edges get a full gap or none.
 */
package app.common.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spanCount;
    public final int spacing;
    public final boolean includeTopEdge;
    public final boolean includeBottomEdge;
    public final boolean mirrored;


    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.mirrored = true;
        this.includeTopEdge = true;
        this.includeBottomEdge = true;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean mirrored, boolean includeTopEdge, boolean includeBottomEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.mirrored = mirrored;
        this.includeTopEdge = includeTopEdge;
        this.includeBottomEdge = includeBottomEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (mirrored) {
            // With spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and
            // 10/30, so neighbours add up to 30 between cells and each outer edge gets 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // The same example unmirrored gives 0/20, 10/10 and 20/0, so there are still 30
            // between cells but nothing at the outer edges.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        if(position < spanCount){
            outRect.top = spacing;
        }

        outRect.bottom = spacing;

        if (!includeTopEdge && position < spanCount) {
            outRect.top = 0;
        }

        // Adapter positions in the last row count as the bottom row, whether that row is full or only
        // partly filled. An adapter must be attached.
        if (!includeBottomEdge && position / spanCount >= (parent.getAdapter().getItemCount() - 1) / spanCount) {
            outRect.bottom = 0;
        }
    }
}
