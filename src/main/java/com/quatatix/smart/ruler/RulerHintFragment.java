/*
 * Shows one of four hint images, picked by the fragment's "measureHeight" and "tabIndex"
 * arguments.
 */
package com.quatatix.smart.ruler;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.base.BaseFragment;

public class RulerHintFragment extends BaseFragment {
    private ImageView hintIcon;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_ruler_hint;
    }

    @Override
    public void initViews(View view) {
        hintIcon = view.findViewById(R.id.iv_hint);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Without arguments, the image keeps whatever the layout sets.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 and getBoolean returns false for absent keys. Missing
            // arguments therefore pick the first girth image.
            int tabIndex = bundle.getInt("tabIndex");
            boolean measureHeight = bundle.getBoolean("measureHeight");
            if (measureHeight) {
                // Any tabIndex other than 0 selects the second image.
                if (tabIndex == 0) {
                    hintIcon.setImageResource(R.drawable.ic_hint_height_first);
                } else {
                    hintIcon.setImageResource(R.drawable.ic_hint_height_second);
                }
            } else {
                if (tabIndex == 0) {
                    hintIcon.setImageResource(R.drawable.ic_hint_girth_first);
                } else {
                    hintIcon.setImageResource(R.drawable.ic_hint_girth_second);
                }
            }
        }
    }
}
