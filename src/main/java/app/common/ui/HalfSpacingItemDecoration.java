/*
 * Spaces grid cells so that the outer edges get the full spacing and each inner gap is made of two
 * halves, one from each neighbour, both across and down. Positions are counted from 1 to sort
 * cells into the first, last or a middle column and row. The total row count comes from the
 * attached adapter's item count.
 */
package app.common.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HalfSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing,//间隔值
            spanCount;//列的个数
    public HalfSpacingItemDecoration(int spacing,int spanCount){
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //position的变更
        int itemPosition = parent.getChildAdapterPosition(view) + 1;
        // With spanCount 3, positions 1, 4 and 7 take this branch and 3, 6 and 9 the next; with
        // spanCount 1 this branch never matches, so every cell takes the right-column case.
        if (itemPosition % spanCount == 1) {//射中所有每一行的左边第一个
            outRect.left = spacing;
            outRect.right = (int) (outRect.left / 2f);
        } else if (itemPosition % spanCount == 0) {//射中所有每一行的右边的第一个
            outRect.right = spacing;
            outRect.left = (int) (outRect.right / 2f);
        } else {//射中其他所有
            outRect.left =
                    outRect.right = (int) (spacing / 2f);
        }

        // Both rowNumber and rowCount are ceiling divisions: with spanCount 3 and 7 items there
        // are 3 rows, and position 7 sits in row 3, so it gets the full spacing at the bottom and
        // half at the top.
        int rowNumber = itemPosition % spanCount == 0 ? itemPosition / spanCount : itemPosition / spanCount + 1;
        //上下
        //rem 是 多出来的     yu是 行数
        int rem = parent.getAdapter().getItemCount() % spanCount;
        int yu = parent.getAdapter().getItemCount() / spanCount;


        int rowCount = rem == 0 ? yu : yu + 1;
        if (rowNumber == 1 || rowNumber == rowCount) {//上
            if (rowNumber == 1) {
                outRect.top = spacing;
                outRect.bottom = (int) (outRect.top / 2f);
            }
            if (rowNumber == rowCount) {//下
                outRect.bottom = spacing;
                if (rowNumber != 1) {

                    outRect.top = (int) (outRect.bottom / 2f);
                }
            }
        } else {
            outRect.top = outRect.bottom = (int) (spacing / 2f);
        }
    }
}
