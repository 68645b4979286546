/*
 * Shows a tab title as two stacked text views, one styled for the unchecked state and one for the
 * checked state. It switches between them by visibility instead of restyling a single view.
 * setTabTitle writes the same text to both views, while size, colour and boldness are set per
 * view, so each state keeps its own look. The hidden view is made INVISIBLE rather than GONE, so
 * it still takes up space and the frame's size does not change when the state flips.
 */
package app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;

/**
 * Tab title with one text view for the normal and one for the checked state.
 */
public class TabTitleView extends FrameLayout {


      /**
       * There is no initializer, so checked is false while the constructor runs initView, and a
       * new tab shows the unchecked title until setCheck(true) is called.
       */
      public boolean checked;
      public TextView titleView,checkedTitleView;


    public TabTitleView(Context context) {

        super(context);
        initView(context);

    }

    public final void initView(Context context) {
        // The layout is inflated into this frame, so the two ids below are found among this view's
        // own children.
        LayoutInflater.from(context).inflate(R.layout.view_tab_title, this);
        titleView=findViewById(R.id.tv_title);
        checkedTitleView=findViewById(R.id.tv_title_checked);
        // This applies the same visibility rule as setCheck, so the view starts in a consistent
        // state.
        if (checked){
            checkedTitleView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        }else {
            checkedTitleView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.VISIBLE);

        }
    }

    public void setBold(boolean titleBold, boolean checkedTitleBold){
        // bold style of the normal and the checked title
        if(titleBold){
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if(checkedTitleBold){
            checkedTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            checkedTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setTextSizes(int titleSize,int checkedTitleSize){

        // TextView.setTextSize(float) treats the value as sp, so both sizes scale with the user's
        // font setting.
        titleView.setTextSize(titleSize);
        checkedTitleView.setTextSize(checkedTitleSize);

    }
    public void setTextColors(int titleColor,int checkedTitleColor){
        // These are ARGB colour values, not colour resource ids.
        titleView.setTextColor(titleColor);
        checkedTitleView.setTextColor(checkedTitleColor);
    }

    /**
     * Only visibility changes here; the text and styles set earlier stay on each view.
     */
    public  void  setCheck(boolean check){
        this.checked=check;
        if(checked){
            checkedTitleView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        }else {
            checkedTitleView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.VISIBLE);

        }
    }


    public void setTabTitle(String str){
        titleView.setText(str);
        checkedTitleView.setText(str);


    }


}
