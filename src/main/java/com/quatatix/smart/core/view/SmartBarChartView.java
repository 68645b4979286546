/*
 * Shows a seven-slot bar chart inflated from a layout. Each slot has a primary bar, a secondary
 * bar, an empty placeholder and a label, and these are gathered by index into parallel arrays.
 * setBarChartData resets every slot, then sizes the bars of each entry whose primary value is
 * positive against that series' largest value. onMeasure reads the container height and replays
 * the stored list. setThemeColor fills both bar series and keeps the color for highlighting the
 * newest label.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.core.ResourceIds;

import chart.TrendBarData;

import java.util.List;

public class SmartBarChartView extends FrameLayout {

    /**
     * Last list given to setBarChartData; onMeasure replays it when it is non-null and non-empty.
     */
    public List<TrendBarData> dataList;
    public int barContainerHeight;
    /**
     * 0 means unset, and then every label stays grey.
     */
    public int themeColor;
    public SmartFrameLayout primaryBar0, secondaryBar0, emptyBar0, primaryBar1, secondaryBar1, emptyBar1, primaryBar2, secondaryBar2, emptyBar2, primaryBar3, secondaryBar3, emptyBar3, primaryBar4, secondaryBar4, emptyBar4, primaryBar5, secondaryBar5, emptyBar5, primaryBar6, secondaryBar6, emptyBar6;
    /**
     * All four slot arrays share one index: entry i uses primaryBars[i], secondaryBars[i],
     * emptyBars[i] and labels[i].
     */
    public SmartFrameLayout[] primaryBars;
    public SmartFrameLayout[] secondaryBars;
    public SmartFrameLayout[] emptyBars;
    public TextView label0, label1, label2, label3, label4, label5, label6;
    public TextView[] labels;

    public LinearLayout barContainer;

    public SmartBarChartView(Context context) {
        super(context);
        initViews(context);
    }

    public SmartBarChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Every other method indexes the arrays built here, so this must run first; both constructors
     * call it right after super.
     */
    public final void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ResourceIds.LayoutRes.view_smart_bar_chart, this);


        label0 = findViewById(ResourceIds.IdRes.tv_bar_label_0);
        label1 = findViewById(ResourceIds.IdRes.tv_bar_label_1);
        label2 = findViewById(ResourceIds.IdRes.tv_bar_label_2);
        label3 = findViewById(ResourceIds.IdRes.tv_bar_label_3);
        label4 = findViewById(ResourceIds.IdRes.tv_bar_label_4);
        label5 = findViewById(ResourceIds.IdRes.tv_bar_label_5);
        label6 = findViewById(ResourceIds.IdRes.tv_bar_label_6);

        labels = new TextView[]{label0, label1, label2, label3, label4, label5, label6};

        barContainer = findViewById(ResourceIds.IdRes.ll_bar_container);

        primaryBar0 = findViewById(ResourceIds.IdRes.fl_primary_bar_0);
        secondaryBar0 = findViewById(ResourceIds.IdRes.fl_secondary_bar_0);
        emptyBar0 = findViewById(ResourceIds.IdRes.fl_empty_bar_0);

        primaryBar1 = findViewById(ResourceIds.IdRes.fl_primary_bar_1);
        secondaryBar1 = findViewById(ResourceIds.IdRes.fl_secondary_bar_1);
        emptyBar1 = findViewById(ResourceIds.IdRes.fl_empty_bar_1);

        primaryBar2 = findViewById(ResourceIds.IdRes.fl_primary_bar_2);
        secondaryBar2 = findViewById(ResourceIds.IdRes.fl_secondary_bar_2);
        emptyBar2 = findViewById(ResourceIds.IdRes.fl_empty_bar_2);

        primaryBar3 = findViewById(ResourceIds.IdRes.fl_primary_bar_3);
        secondaryBar3 = findViewById(ResourceIds.IdRes.fl_secondary_bar_3);
        emptyBar3 = findViewById(ResourceIds.IdRes.fl_empty_bar_3);

        primaryBar4 = findViewById(ResourceIds.IdRes.fl_primary_bar_4);
        secondaryBar4 = findViewById(ResourceIds.IdRes.fl_secondary_bar_4);
        emptyBar4 = findViewById(ResourceIds.IdRes.fl_empty_bar_4);

        primaryBar5 = findViewById(ResourceIds.IdRes.fl_primary_bar_5);
        secondaryBar5 = findViewById(ResourceIds.IdRes.fl_secondary_bar_5);
        emptyBar5 = findViewById(ResourceIds.IdRes.fl_empty_bar_5);

        primaryBar6 = findViewById(ResourceIds.IdRes.fl_primary_bar_6);
        secondaryBar6 = findViewById(ResourceIds.IdRes.fl_secondary_bar_6);
        emptyBar6 = findViewById(ResourceIds.IdRes.fl_empty_bar_6);

        primaryBars = new SmartFrameLayout[]{primaryBar0, primaryBar1, primaryBar2, primaryBar3, primaryBar4, primaryBar5, primaryBar6};
        secondaryBars = new SmartFrameLayout[]{secondaryBar0, secondaryBar1, secondaryBar2, secondaryBar3, secondaryBar4, secondaryBar5, secondaryBar6};
        emptyBars = new SmartFrameLayout[]{emptyBar0, emptyBar1, emptyBar2, emptyBar3, emptyBar4, emptyBar5, emptyBar6};

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getHeight gives the size from the last layout pass, so it is 0 before the view is first
        // laid out.
        barContainerHeight = barContainer.getHeight();


        if(dataList!=null && dataList.size()>0){
            setBarChartData(dataList);
        }

    }

    /**
     * Each bar height is the container height times the value over its series maximum. Example: a
     * 300 px container with primary values 10, 40 and 20 gives primary bars of 75, 300 and 150 px.
     * Entries past the seventh are not drawn.
     */
    public void setBarChartData(List<TrendBarData> dataList) {

        // Reset all bars
        for (SmartFrameLayout smartFrameLayout : primaryBars)
            smartFrameLayout.setVisibility(View.GONE);

        for (SmartFrameLayout layout : secondaryBars)
            layout.setVisibility(View.GONE);

        for (SmartFrameLayout layout : emptyBars)
            layout.setVisibility(View.VISIBLE);


        // All labels go grey so that only the one chosen below can carry the theme color.
        for (TextView label : labels)
            label.setTextColor(Color.parseColor("#B5B7BF"));


        // Stored before the empty check, so null or an empty list also clears what onMeasure would
        // replay.
        this.dataList = dataList;

        if (dataList == null || dataList.size()<=0)
            return;


        // Maxima are kept per series, so the two bar sets scale independently.
        float maxPrimary = dataList.get(0).getPrimaryValue();
        float maxSecondary = dataList.get(0).getSecondaryValue();

        for (int i = 1; i < dataList.size(); i++) {
            if(dataList.get(i).getPrimaryValue()>maxPrimary)
                maxPrimary = dataList.get(i).getPrimaryValue();
            if(dataList.get(i).getSecondaryValue()>maxSecondary)
                maxSecondary = dataList.get(i).getSecondaryValue();
        }



        // Highlights the last entry's label, but only when the list fits in the seven slots; for
        // five entries this is labels[4].
        if (dataList.size()<=labels.length && themeColor!=0)
            labels[dataList.size()-1].setTextColor(themeColor);



        for (int i = 0; i < dataList.size() && i < primaryBars.length; i++) {

            float primary = dataList.get(i).getPrimaryValue();
            float secondary = dataList.get(i).getSecondaryValue();


            // A primary value of 0 or less shows the placeholder, and that entry's secondary value
            // is not drawn either.
            if(primary>0f){

                primaryBars[i].setVisibility(View.VISIBLE);
                secondaryBars[i].setVisibility(View.VISIBLE);
                emptyBars[i].setVisibility(View.GONE);

                // The maximum is at least this positive primary value, so the divisor is positive.
                primaryBars[i].getLayoutParams().height = (int) (barContainerHeight * (primary / maxPrimary));
                // If every secondary value is 0, 0/0 is NaN, and the int cast turns that into a
                // height of 0.
                secondaryBars[i].getLayoutParams().height = (int) (barContainerHeight * (secondary / maxSecondary));

            }else{

                primaryBars[i].setVisibility(View.GONE);
                secondaryBars[i].setVisibility(View.GONE);
                emptyBars[i].setVisibility(View.VISIBLE);

            }

        }



    }



    /**
     * Fills all fourteen bars at once; the stored color reaches the last label only on the next
     * setBarChartData call.
     */
    public void setThemeColor(int color) {

        themeColor = color;
        for (SmartFrameLayout bar : primaryBars) {

            bar.setSmartBgColor(color);

        }

        for (SmartFrameLayout bar : secondaryBars) {

            bar.setSmartBgColor(color);

        }

    }

}
