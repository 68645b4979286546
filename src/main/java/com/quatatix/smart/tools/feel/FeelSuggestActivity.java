/*
 * Shows a single FeelHomeFragment for the date passed in the "signDate" extra. On first creation,
 * the fragment receives that date as an argument and is added under a fixed tag. After recreation,
 * the existing fragment is found by that tag and keeps its original arguments. The activity has no
 * views or listeners of its own.
 */
package com.quatatix.smart.tools.feel;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.BaseActivity;
import app.feel.FeelHomeFragment;
import app.navigation.R;

public class FeelSuggestActivity extends BaseActivity {
    private FeelHomeFragment suggestFragment;
    private String signDate;
    @Override
    public int getLayoutId() {
        return R.layout.activity_feel_suggest;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // signDate is null when the extra is missing. FeelDetailActivity sets it to the record's
        // day.
        signDate=getIntent().getStringExtra("signDate");
        FragmentManager fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        if(savedInstanceState==null){
            suggestFragment=new FeelHomeFragment();
            //需要设置signDate的初始值
            Bundle bundle=new Bundle();
            bundle.putString("signDate",signDate);
            suggestFragment.setArguments(bundle);
            transaction.add(R.id.frame_feel_home,suggestFragment,"feelSuggestFragment");
        }else{
            suggestFragment=(FeelHomeFragment) fm.findFragmentByTag("feelSuggestFragment");
        }
        // The fragment is shown in both branches, so a restored fragment stays visible.
        transaction.show(suggestFragment);
        transaction.commit();
    }
}
