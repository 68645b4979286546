/*
 * Draws month group headers for a RecyclerView whose adapter is a RulerHistoryAdapter.
 * getItemOffsets reserves a gap of headerHeight above each row where the adapter's isDayStart
 * reports a new month label, and onDraw paints the background and month text into that gap.
 * onDrawOver then paints a pinned header at the top for the first visible row's month. When the
 * following row starts a new month, the pinned header slides up with the first visible row's
 * bottom edge. All sizes are converted from dp once in the constructor and reused by the three
 * callbacks.
 */
package com.quatatix.smart.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DateHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Value in dp, converted to pixels in the constructor. At density 1.5 it becomes 57 * 1.5 +
     * 0.5 = 86 px, and both the reserved gap and the painted header use that height.
     */
    private static final int HEADER_HEIGHT = 57; // 分组头高度
    private static final int TEXT_OFFSET = 20;  // 文字偏移量
    /**
     * Left inset in dp for the month text, measured from the RecyclerView's left padding.
     */
    private static final int PADDING = 20;     // 文字左侧内边距

    private Paint bgPaint;
    private Paint textPaint;
    private Paint linePaint;
    private int headerHeight;
    private Context context;
    private int textOffset;
    private int sidePadding;
    /**
     * Scratch rectangle that getTextBounds overwrites before each label is drawn, so no Rect is
     * allocated during drawing.
     */
    private Rect textBounds;
    public DateHeaderDecoration(Context context) {
        this.context = context;
        // Converting here ties the pixel sizes to the density of the Context passed in. They are
        // not recomputed if the density changes later.
        headerHeight = dpToPx(context, HEADER_HEIGHT);
        textOffset = dpToPx(context, TEXT_OFFSET);
        sidePadding = dpToPx(context, PADDING);
        textBounds = new Rect();

        // 背景
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(context.getResources().getColor(R.color.header_bg));

        // 文字
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textPaint.setTextSize(dpToPx(context, 16));
        textPaint.setColor(context.getResources().getColor(R.color.header_text));

        // 分隔线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(context.getResources().getColor(R.color.header_line));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any other adapter type gets no header gap, which keeps the gap in step with onDraw and
        // onDrawOver, since both apply the same check.
        if (parent.getAdapter() instanceof RulerHistoryAdapter) {
            RulerHistoryAdapter adapter = (RulerHistoryAdapter) parent.getAdapter();
            int position = parent.getChildLayoutPosition(view);
            if (adapter.isDayStart(position)) {
                // Only the top offset is set, which leaves exactly headerHeight of empty space
                // above the row for onDraw to fill. Rows that continue the same month keep a zero
                // offset.
                outRect.top = headerHeight;
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof RulerHistoryAdapter) { // 适配器判空，避免报错
            RulerHistoryAdapter adapter = (RulerHistoryAdapter) parent.getAdapter();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildLayoutPosition(child);
                boolean isDayStart = adapter.isDayStart(position);
                // The header spans the list's width inside its horizontal padding.
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();
                if (isDayStart) {
                    // The rectangle covers exactly the gap that getItemOffsets reserved directly
                    // above this child.
                    c.drawRect(left, child.getTop() - headerHeight, right, child.getTop(), bgPaint);
                    textPaint.getTextBounds(adapter.formatMonth(position), 0, adapter.formatMonth(position).length(), textBounds);
                    // The baseline is the gap top plus half the header height plus half the
                    // measured text height, plus 5 dp. For example, with an 86 px header, 30 px of
                    // text and 5 dp = 8 px, the baseline sits 43 + 15 + 8 = 66 px below the gap
                    // top.
                    c.drawText(adapter.formatMonth(position), left + sidePadding, child.getTop() -
                                    headerHeight + headerHeight / 2 + textBounds.height() / 2 + dpToPx(context, 5),
                            textPaint);
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof RulerHistoryAdapter) {
            RulerHistoryAdapter adapter = (RulerHistoryAdapter) parent.getAdapter();
            // The cast requires a LinearLayoutManager; findFirstVisibleItemPosition is not
            // available otherwise.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // Returns early when the first visible position is negative, which
            // findFirstVisibleItemPosition reports when it finds no visible row, for example in an
            // empty list.
            if (firstVisiblePosition < 0) return;
            RecyclerView.ViewHolder firstVisibleHolder = parent.findViewHolderForLayoutPosition(firstVisiblePosition);
            if (firstVisibleHolder == null) return;
            View firstVisibleView = firstVisibleHolder.itemView;
            // True when the row after the first visible one begins a new month, meaning that
            // month's header is about to reach the top. In that case the pinned header is pushed
            // up rather than drawn at a fixed place.
            boolean isHeaderVisible = adapter.isDayStart(firstVisiblePosition + 1);
            final int top = parent.getPaddingTop(); // 顶部偏移
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            if (isHeaderVisible) {
                // Clamps the header bottom to the first row's bottom edge. With an 86 px header
                // and a row bottom at 50 px, the header ends at top + 50, and the text moves up by
                // 86 - 50 = 36 px so the incoming header pushes it out.
                int bottom = Math.min(headerHeight, firstVisibleView.getBottom());
                c.drawRect(left, top + firstVisibleView.getTop() - headerHeight, right, top + bottom, bgPaint);
                textPaint.getTextBounds(adapter.formatMonth(firstVisiblePosition), 0, adapter.formatMonth(firstVisiblePosition).length(), textBounds);
                c.drawText(adapter.formatMonth(firstVisiblePosition), left + sidePadding, top + headerHeight / 2 + textBounds.height() / 2 - (headerHeight - bottom) + dpToPx(context, 5),
                        textPaint);
            } else {
                // Otherwise the pinned header sits at a fixed place, from the top padding down by
                // headerHeight.
                c.drawRect(left, top, right, headerHeight + top, bgPaint);
                textPaint.getTextBounds(adapter.formatMonth(firstVisiblePosition), 0, adapter.formatMonth(firstVisiblePosition).length(), textBounds);
                c.drawText(adapter.formatMonth(firstVisiblePosition), left + sidePadding, top + headerHeight / 2 + textBounds.height() / 2 +
                                dpToPx(context, 5),
                        textPaint);
            }
            c.save();
        }

    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating to an int, which rounds
     * positive values to the nearest pixel. For example, 16 dp at density 2.75 gives 44 + 0.5,
     * which truncates to 44.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
