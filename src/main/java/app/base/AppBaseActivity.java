/*
 * Gives tabbed screens an empty initData and an empty onTabClick, so subclasses override only the
 * hooks they need.
 */
package app.base;

import android.os.Bundle;

/**
 * Base of the tabbed main screens (live, scale, ruler). The views and hooks are BaseActivity's;
 * this adds the tab-switch hook and a data hook the subclasses extend.
 */
public abstract class AppBaseActivity extends BaseActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Runs on every tab tap, before the tab is highlighted and its page shown.
     */
    public void onTabClick() {
    }
}
