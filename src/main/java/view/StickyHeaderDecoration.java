/*
 * Draws date section headers for a RecyclerView whose adapter is a RopeRecordAdapter, and does
 * nothing for any other adapter. getItemOffsets reserves headerHeight above each item the adapter
 * marks as a day start, and onDraw paints the header band and date into that gap. onDrawOver
 * paints a pinned header at the top for the first visible item's date. When the next item starts a
 * new day, the pinned header is pushed up as the first item scrolls away, so the incoming header
 * takes its place. The layout manager must be a LinearLayoutManager, because onDrawOver casts to
 * it.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.list.RopeRecordAdapter;

/**
 * 粘连标题的实现
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public int headerHeight;
    public Paint textPaint;
    public Paint headerPaint;
    public Paint dividerPaint;
    public Rect textBounds;
    public int textPadding;
    public int sectionPadding;

    public StickyHeaderDecoration(Context context) {
        this.context = context;
        // Header height, text inset and section padding are dp values, converted to pixels once
        // for the current display density.
        headerHeight = dpToPx(context, 67);
        textPadding = dpToPx(context, 20);
        sectionPadding = dpToPx(context, 30);
        textBounds = new Rect();

        headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(context.getResources().getColor(R.color.header_background));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textPaint.setTextSize(dpToPx(context, 16));
        textPaint.setColor(context.getResources().getColor(R.color.header_text));

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(context.getResources().getColor(R.color.divider));
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 67 dp at density 1.5 is 100.5,
     * plus 0.5 gives 101.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        boolean belong = parent.getAdapter() instanceof RopeRecordAdapter;
        if (!belong) {
            return;
        }
        RopeRecordAdapter adapter = (RopeRecordAdapter) parent.getAdapter();
        int pos = parent.getChildLayoutPosition(view);
        boolean isDayStart = adapter.isDayStart(pos);
        if (isDayStart) {
            // Only day-start items get a top gap; other items keep zero offsets, so the headers
            // drawn in onDraw sit exactly in this space.
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean belong = parent.getAdapter() instanceof RopeRecordAdapter;
        if (!belong) {
            return;
        }
        RopeRecordAdapter adapter = (RopeRecordAdapter) parent.getAdapter();
        int count = parent.getChildCount();
        View view;
        int position;
        boolean isDayStart;
        for (int i = 0; i < count; i++) {
            view = parent.getChildAt(i);
            position = parent.getChildLayoutPosition(view);
            isDayStart = adapter.isDayStart(position);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            //绘制头部
            if (isDayStart) {
                // The band fills the reserved gap, from headerHeight above the item's top down to
                // that top.
                c.drawRect(left, view.getTop() - headerHeight, right, view.getTop(), headerPaint);
                textPaint.getTextBounds(adapter.getRecordDate(position), 0, adapter.getRecordDate(position).length(), textBounds);
                // The baseline is the band top plus half the band height, plus half the text
                // height, plus 5 dp, which roughly centers the date vertically.
                c.drawText(adapter.getRecordDate(position), left + textPadding, view.getTop() - headerHeight + (headerHeight / 2) + (textBounds.height() / 2) + dpToPx(context, 5), textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean belong = parent.getAdapter() instanceof RopeRecordAdapter;
        if (!belong) {
            return;
        }
        RopeRecordAdapter adapter = (RopeRecordAdapter) parent.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        if (firstPosition < 0) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(firstPosition);//获得ViewHolder
        if (viewHolder == null) {
            return;
        }
        View firstViewUnderBar = viewHolder.itemView;
        // Looks at the item after the first visible one: if it starts a new day, the current
        // header must make room for it.
        boolean isDayStart = adapter.isDayStart(firstPosition + 1);

        int top = parent.getPaddingTop();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        //绘制头部
        if (isDayStart) {
            //下一个day的头部
            int bottom = Math.min(headerHeight, firstViewUnderBar.getBottom());
            c.drawRect(left, top + firstViewUnderBar.getTop() - headerHeight, right, top + bottom, headerPaint);
            textPaint.getTextBounds(adapter.getRecordDate(firstPosition), 0, adapter.getRecordDate(firstPosition).length(), textBounds);
            //绘制头部文字
            c.drawText(adapter.getRecordDate(firstPosition), left + textPadding, top + (headerHeight / 2) + (textBounds.height() / 2) - (headerHeight - bottom) + dpToPx(context, 5), textPaint);
        } else {
            //当前day的头部
            c.drawRect(left, top, right, top + headerHeight, headerPaint);
            //绘制头部文字
            textPaint.getTextBounds(adapter.getRecordDate(firstPosition), 0, adapter.getRecordDate(firstPosition).length(), textBounds);

            c.drawText(adapter.getRecordDate(firstPosition), left + textPadding, top + (headerHeight / 2) + (textBounds.height() / 2) + dpToPx(context, 5), textPaint);
        }
        c.save();
    }
}
