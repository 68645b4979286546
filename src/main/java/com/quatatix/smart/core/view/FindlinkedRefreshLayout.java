/*
 * SmartRefreshLayout subclass whose two constructors both install a ClassicsHeader and a
 * ClassicsFooter, so every instance starts with that header and footer.
 */
package com.quatatix.smart.core.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public class FindlinkedRefreshLayout extends SmartRefreshLayout{
    public FindlinkedRefreshLayout(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        // This runs after the super constructor, so the explicit header and footer are set once
        // the base layout exists.
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public FindlinkedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setRefreshHeaderCreator(DefaultRefreshHeaderCreator defaultRefreshHeaderCreator) {
        // Static call on SmartRefreshLayout, not on this instance.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(defaultRefreshHeaderCreator);
    }

}
