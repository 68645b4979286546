/*
 * Draws month headers for WeightHistoryAdapter lists. getItemOffsets reserves headerHeight above
 * each position the adapter marks as a group start. onDraw paints a header into each such gap
 * under the rows. onDrawOver paints the first visible row's header over the top of the list,
 * pushing it up when the next row starts a new group. All three ask the adapter through isDayStart
 * and formatMonth; drawHeader and the pixel sizes from the constructor are shared by both drawing
 * paths.
 */
package decorations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WeightHistoryAdapter;
import app.scale.AppResources;

/**
 * Month headers for WeightHistoryAdapter, as the ruler and rope history lists have them: space of
 * headerHeight above each group start, the header drawn into it, and the current group's header
 * pinned at the top. Other adapters are ignored.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both constants are in dp and are turned into pixels once in the constructor.
     */
    private static final int HEADER_HEIGHT = 57; // 分组头高度
    private static final int PADDING = 20;     // 文字左侧内边距

    private Paint bgPaint;
    private Paint textPaint;
    private int headerHeight;
    private int sidePadding;
    private int textOffset;
    private Rect textBounds;

    public ListItemDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel. At density 2.75, 57 × 2.75 = 156.75 and adding 0.5 gives
        // 157.25, so headerHeight is 157 px.
        headerHeight = (int) (HEADER_HEIGHT * density + 0.5f);
        sidePadding = (int) (PADDING * density + 0.5f);
        // Gap between the vertical centre line and the text baseline; at density 2 it is
        // (int)(10.5) = 10 px.
        textOffset = (int) (5 * density + 0.5f);
        textBounds = new Rect();

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(context.getResources().getColor(AppResources.ColorRes.header_bg));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Text size stays a float in pixels and is not rounded like the other sizes.
        textPaint.setTextSize(16 * density);
        textPaint.setColor(context.getResources().getColor(AppResources.ColorRes.header_text));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof WeightHistoryAdapter) {
            WeightHistoryAdapter adapter = (WeightHistoryAdapter) parent.getAdapter();
            // Layout position is used because the reserved space has to match the position the
            // adapter reports as a group start.
            if (adapter.isDayStart(parent.getChildLayoutPosition(view))) {
                outRect.top = headerHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof WeightHistoryAdapter)) {
            return;
        }
        WeightHistoryAdapter adapter = (WeightHistoryAdapter) parent.getAdapter();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildLayoutPosition(child);
            if (adapter.isDayStart(position)) {
                // The header fills exactly the headerHeight gap that getItemOffsets left above
                // this child.
                drawHeader(c, adapter.formatMonth(position), left, right, child.getTop() - headerHeight, child.getTop());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getAdapter() instanceof WeightHistoryAdapter)) {
            return;
        }
        WeightHistoryAdapter adapter = (WeightHistoryAdapter) parent.getAdapter();
        // The cast assumes a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1) when nothing is shown,
        // so no header is pinned.
        if (firstPosition < 0) {
            return;
        }
        View firstView = layoutManager.findViewByPosition(firstPosition);
        if (firstView == null) {
            return;
        }
        int top = parent.getPaddingTop();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // When the next row starts a new month, the pinned header is pushed up with the first row.
        int bottom = headerHeight;
        if (adapter.isDayStart(firstPosition + 1)) {
            bottom = Math.min(headerHeight, firstView.getBottom());
        }
        // onDrawOver runs after the children are drawn, so this header covers the rows scrolling
        // under it.
        drawHeader(c, adapter.formatMonth(firstPosition), left, right, top + bottom - headerHeight, top + bottom);
    }

    private void drawHeader(Canvas c, String text, int left, int right, int top, int bottom) {
        c.drawRect(left, top, right, bottom, bgPaint);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The baseline sits at half the header height plus half the text height plus textOffset.
        // For example, top 0, headerHeight 114, a text height of 30 and a textOffset of 10 give 57
        // + 15 + 10 = 82. The divisions are integer divisions.
        c.drawText(text, left + sidePadding, top + headerHeight / 2 + textBounds.height() / 2 + textOffset, textPaint);
    }
}
