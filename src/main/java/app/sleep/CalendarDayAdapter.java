/*
 * Binds each day cell of a month grid on top of the inherited MonthAdapter, where an item value of
 * 0 is a blank filler cell and any other value is a day number. For each cell, onBindViewHolder
 * first resets the views. It then builds a year-month-day string and compares it as text with
 * today's formatted date and with the inherited min and max checks, attaching a click listener
 * only to days that pass. A click stores the date in the inherited selectedDate and redraws the
 * whole grid, so the highlight moves on the next bind. The marks map and the selectable flag are
 * read on every bind, so their setters take effect only after a redraw.
 */
package app.sleep;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.calendar.MonthAdapter;
import com.quatatix.smart.core.view.SmartFrameLayout;
import com.quatatix.smart.core.view.SmartTextView;

import java.util.Date;
import java.util.Map;

import app.core.ResourceIds;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;
import app.utils.DensityUtils;

public abstract class CalendarDayAdapter extends MonthAdapter {

    /**
     * Markers keyed by the year string, month string and zero-padded day joined with hyphens; a
     * day without an entry shows no icons, and null skips marker lookup for every cell.
     */
    public Map<String, DayMark> marks;

    /**
     * Chooses which of the two binding branches runs; the false branch still makes in-range days
     * clickable, but it skips the max-day check and the today label.
     */
    public boolean selectable = true;

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.item_calendar_day;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        int count = getItemCount();
        // An empty grid would divide by zero below, so the padding is only computed when there are
        // items.
        if(count != 0) {
            LinearLayout daysLayout = holder.getView(AppResources.Id.days_layout);
            // Rows needed for the cells, rounded up: 35 items give 5 rows, 36 give 6.
            int remind = count % 7;
            int days = count / 7;
            if(remind != 0) {
                days ++;
            }
            // Every cell gets this padding, so across all rows the added height adds up to the
            // missing rows out of six at 40dp each. With 5 rows and 40dp = 120px, (6-5)*120/5/2 =
            // 12px per side; 6 rows give 0, and the integer division truncates.
            int topBottomDistance = (6-days) * DensityUtils.dp2px(context, 40) / days / 2;
            daysLayout.setPadding(0, topBottomDistance, 0 ,topBottomDistance);
        }


        SmartFrameLayout root = holder.getView(AppResources.Id.day_root);
        SmartFrameLayout rootAnim = holder.getView(AppResources.Id.day_root_anim);
        SmartTextView dayText = holder.getView(AppResources.Id.day_text);
        ImageView ivMarkNote = holder.getView(AppResources.Id.iv_mark_note);
        ImageView ivMarkTask = holder.getView(AppResources.Id.iv_mark_task);

        // Holders are reused, so every view the branches below may change is reset first, and the
        // listener is cleared so that only in-range days end up clickable.
        dayText.setSmartBgColor(0);
        ivMarkNote.setVisibility(View.INVISIBLE);
        ivMarkTask.setVisibility(View.INVISIBLE);
        holder.itemView.setOnClickListener(null);

        // 0 marks a filler cell outside this month.
        Integer day = getItem(position);
        if(selectable) {
            if(day != 0) {
                dayText.setText(day + "");

                // padZero keeps the day two digits wide so this string orders correctly as text
                // against formatDate; the comparisons below depend on both strings sharing the
                // same fixed-width layout.
                String currentDateString = year + "-" + getMonthString() + "-" + padZero(day);
                String now = formatDate(new Date());
                if(currentDateString.equals(now)) { // 今天
                    // Today's cell shows a single character instead of its number; the text stays
                    // non-empty, so the click guard still lets it through.
                    dayText.setText("今");
                }

                // A positive text comparison means a future day, which is drawn disabled and gets
                // no click listener.
                if(currentDateString.compareTo(now) > 0) {
                    ivMarkNote.setVisibility(View.INVISIBLE);
                    ivMarkTask.setVisibility(View.INVISIBLE);
                    dayText.setTextColor(getColor(AppResources.Color2.day_text_disabled));
                    dayText.setSmartBgColor(0);
                } else if(isBeforeMinDay(currentDateString)) {
                    dayText.setTextColor(getColor(AppResources.Color2.day_text_disabled));
                    dayText.setSmartBgColor(0);
                } else if(isAfterMaxDay(currentDateString)) {
                    dayText.setTextColor(getColor(AppResources.Color2.day_text_disabled));
                    dayText.setSmartBgColor(0);
                } else {
                    dayText.setTextColor(getColor(AppResources.Color2.day_text_enabled));
                    String dateKey = currentDateString;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the text at click time and ignores cells whose text has been
                            // cleared, as filler cells are.
                            if(TextUtils.isEmpty(dayText.getText())) return;
                            // onSelected runs on every click, but the date is stored and the grid
                            // redrawn only when a listener is set; the redraw is requested before
                            // the callback fires.
                            onSelected();
                            if(dateSelectListener != null) {
                                selectedDate = dateKey;
                                notifyDataSetChanged();
                                dateSelectListener.onDateClick(dateKey);
                            }
                        }
                    });
                }

                if(marks != null) {
                    // Uses getYearString rather than year, so the map keys must follow that
                    // layout.
                    String key = getYearString() + "-" + getMonthString() + "-" + padZero(day);
                    DayMark mark = marks.get(key);
                    if(mark != null) {
                        // 显示标记
                        if(mark.getHasNote()) {
                            ivMarkNote.setVisibility(View.VISIBLE);
                        } else {
                            ivMarkNote.setVisibility(View.GONE);
                        }

                        if(mark.getHasTask()) {
                            ivMarkTask.setVisibility(View.VISIBLE);
                        } else {
                            ivMarkTask.setVisibility(View.GONE);
                        }

                        // When both flags are false, the GONE states set above become INVISIBLE;
                        // when only one flag is true, the other icon stays GONE.
                        if(!mark.getHasNote() && !mark.getHasTask()) {
                            ivMarkNote.setVisibility(View.INVISIBLE);
                            ivMarkTask.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ivMarkNote.setVisibility(View.INVISIBLE);
                        ivMarkTask.setVisibility(View.INVISIBLE);
                        // Root colors are reset only when the day has no mark or there is no map,
                        // so a marked day keeps whatever root colors the reused holder already
                        // had.
                        root.setSmartBorderColor(getColor(AppResources.Color2.day_cell_bg));
                        root.setSmartBgColor(getColor(AppResources.Color2.day_cell_bg));
                    }
                } else {
                    root.setSmartBorderColor(getColor(AppResources.Color2.day_cell_bg));
                    root.setSmartBgColor(getColor(AppResources.Color2.day_cell_bg));
                }

                // The selected day is highlighted on the animation layer, and its text background
                // is cleared.
                if(currentDateString.equals(selectedDate)) {
                    rootAnim.setSmartBgColor(getColor(AppResources.Color2.day_selected_bg));
                    dayText.setSmartBgColor(0);
                } else {
                    rootAnim.setSmartBgColor(0);
                }
            } else {
                // 不是同一个月的日期则不显示
                ivMarkNote.setVisibility(View.INVISIBLE);
                ivMarkTask.setVisibility(View.INVISIBLE);
                root.setSmartBorderColor(getColor(AppResources.Color2.day_cell_bg));
                root.setSmartBgColor(getColor(AppResources.Color2.day_cell_bg));
                rootAnim.setSmartBgColor(0);
                dayText.setText("");
                dayText.setSmartBgColor(getColor(AppResources.Color2.day_cell_bg));
            }
        } else {
            // Same flow as above, except that future days and days before the minimum are disabled
            // together, there is no max-day check and today keeps its number.
            if(day != 0) {
                dayText.setText(day + "");
                String currentDateString = year + "-" + getMonthString() + "-" + padZero(day);
                String now = formatDate(new Date());
                if(currentDateString.compareTo(now) > 0 || isBeforeMinDay(currentDateString)) {
                    ivMarkNote.setVisibility(View.INVISIBLE);
                    ivMarkTask.setVisibility(View.INVISIBLE);
                    dayText.setTextColor(getColor(ResourceIds.ColorIds.day_text_disabled));
                    dayText.setSmartBgColor(0);
                } else {
                    dayText.setTextColor(getColor(ResourceIds.ColorIds.day_text_enabled));
                    String dateKey = currentDateString;
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(TextUtils.isEmpty(dayText.getText())) return;
                            onSelected();
                            if(dateSelectListener != null) {
                                selectedDate = dateKey;
                                notifyDataSetChanged();
                                dateSelectListener.onDateClick(dateKey);
                            }
                        }
                    });
                }

                // With circle bars on, a day that has a signProgressMap entry gets an opaque white
                // text background; if that day is also selected, the step below clears it again.
                if(showCircleBar && signProgressMap != null) {
                    String scoreKey = getYearString() + "-" + getMonthString() + "-" + padZero(day);
                    if (signProgressMap.get(scoreKey) != null) {
                        dayText.setSmartBgColor(Color.parseColor("#FFFFFFFF"));
                    }
                }
                if(marks != null) {
                    String key = getYearString() + "-" + getMonthString() + "-" + padZero(day);
                    DayMark mark = marks.get(key);
                    if(mark != null) {
                        // 显示标记
                        if(mark.getHasNote()) {
                            ivMarkNote.setVisibility(View.VISIBLE);
                        } else {
                            ivMarkNote.setVisibility(View.GONE);
                        }

                        if(mark.getHasTask()) {
                            ivMarkTask.setVisibility(View.VISIBLE);
                        } else {
                            ivMarkTask.setVisibility(View.GONE);
                        }

                        if(!mark.getHasNote() && !mark.getHasTask()) {
                            ivMarkNote.setVisibility(View.INVISIBLE);
                            ivMarkTask.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ivMarkNote.setVisibility(View.INVISIBLE);
                        ivMarkTask.setVisibility(View.INVISIBLE);
                        root.setSmartBorderColor(getColor(AppResources.Color2.day_cell_bg));
                        root.setSmartBgColor(getColor(AppResources.Color2.day_cell_bg));
                    }
                } else {
                    root.setSmartBorderColor(getColor(AppResources.Color2.day_cell_bg));
                    root.setSmartBgColor(getColor(AppResources.Color2.day_cell_bg));
                }
                if(currentDateString.equals(selectedDate)) {
                    // Selection here uses a fixed translucent black instead of the selected-day
                    // color resource.
                    rootAnim.setSmartBgColor(Color.parseColor("#0D000000"));
                    dayText.setSmartBgColor(0);
                } else {
                    rootAnim.setSmartBgColor(0);
                }
            } else {
                // 不是同一个月的日期则不显示
                ivMarkNote.setVisibility(View.INVISIBLE);
                ivMarkTask.setVisibility(View.INVISIBLE);
                // Unlike the selectable branch, filler cells here leave the root colors unchanged.
                rootAnim.setSmartBgColor(0);
                dayText.setText("");
                dayText.setSmartBgColor(getColor(AppResources.Color2.day_cell_bg));
            }
        }
    }

    /**
     * Only stores the flag; the caller must refresh the adapter before bound cells change.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Keeps the caller's map reference itself, so later changes to that map appear on the next
     * redraw; nothing here triggers one.
     */
    public void setMarks(Map<String, DayMark> marks) {
        this.marks = marks;
    }
}
