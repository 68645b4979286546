/*
 * Provides a screen with two single-choice groups: three mode rows and two sort rows, each row
 * paired with a check icon. Clicking a row calls selectModeOption or selectSortOption with the
 * row's position. That method stores the index and shows the tinted check icon only on the chosen
 * row. The back icon finishes the activity, and a tap on the themed header goes to the abstract
 * onHeaderTextClick.
 */
package app.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatatix.smart.core.view.SmartTextView;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.core.AppResources;

public abstract class OptionActivity extends BaseActivity {

    /**
     * Chosen positions: 0..2 for mode and 0..1 for sort, matching the order of modeIcons and
     * sortIcons. Both start at 0 and change only through the two select methods.
     */
    public int selectedMode = 0;
    public int selectedSort = 0;

    public RelativeLayout modeRowOne;
    public RelativeLayout modeRowTwo;
    public RelativeLayout modeRowThree;
    public RelativeLayout sortRowOne;
    public RelativeLayout sortRowTwo;

    public ImageView modeIconOne;
    public ImageView modeIconTwo;
    public ImageView modeIconThree;
    public ImageView sortIconOne;
    public ImageView sortIconTwo;
    public SmartTextView headerText;

    public ImageView[] modeIcons;
    public ImageView[] sortIcons;

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.q4;
    }

    @Override
    public void initViews() {
        // backIcon is not declared in this class; it is an inherited field assigned here.
        backIcon = findViewById(AppResources.IdRes.b1);
        modeRowOne = findViewById(AppResources.IdRes.r6);
        modeRowTwo = findViewById(AppResources.IdRes.x7);
        modeRowThree = findViewById(AppResources.IdRes.h1);
        sortRowOne = findViewById(AppResources.IdRes.Y7);
        sortRowTwo = findViewById(AppResources.IdRes.c7);

        modeIconOne = findViewById(AppResources.IdRes.q6);
        modeIconTwo = findViewById(AppResources.IdRes.w7);
        modeIconThree = findViewById(AppResources.IdRes.g1);
        sortIconOne = findViewById(AppResources.IdRes.X7);
        sortIconTwo = findViewById(AppResources.IdRes.b7);
        headerText = findViewById(AppResources.IdRes.E3);

        // Array order fixes the index each row passes: row one is 0, row two is 1, row three is 2.
        // The select methods depend on this order.
        modeIcons = new ImageView[]{modeIconOne, modeIconTwo, modeIconThree};
        sortIcons = new ImageView[]{sortIconOne, sortIconTwo};
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 标题, 背景色
        headerText.setSmartBgColor(AppConfig.getThemeColor());
    }

    @Override
    public void initListeners() {
        backIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        modeRowOne.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectModeOption(0);
            }
        });
        modeRowTwo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectModeOption(1);
            }
        });
        modeRowThree.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectModeOption(2);
            }
        });
        sortRowOne.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectSortOption(0);
            }
        });
        sortRowTwo.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                selectSortOption(1);
            }
        });

        headerText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onHeaderTextClick();
            }
        });
    }

    /**
     * Works like a radio group. For example, selectModeOption(1) sets icon two to the check
     * drawable, tints it and shows it, and hides icons one and three. The image is set before
     * setTint so the tint applies to the new drawable. An index outside 0..2 is still stored, but
     * every icon ends up hidden.
     */
    public void selectModeOption(int index) {
        selectedMode = index;
        for (int i = 0; i < modeIcons.length; i++) {
            if (i == index) {
                modeIcons[i].setImageResource(AppResources.DrawableRes.n2);
                modeIcons[i].getDrawable().setTint(AppConfig.getThemeColor());
                modeIcons[i].setVisibility(View.VISIBLE);
            } else {
                modeIcons[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same scheme for the two sort icons: selectSortOption(0) shows sortIconOne and hides
     * sortIconTwo.
     */
    public void selectSortOption(int index) {
        selectedSort = index;
        for (int i = 0; i < sortIcons.length; i++) {
            if (i == index) {
                sortIcons[i].setImageResource(AppResources.DrawableRes.n2);
                sortIcons[i].getDrawable().setTint(AppConfig.getThemeColor());
                sortIcons[i].setVisibility(View.VISIBLE);
            } else {
                sortIcons[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subclasses decide what a header tap does; this class only routes the click there.
     */
    public abstract void onHeaderTextClick();

}
