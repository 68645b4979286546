package com.quatatix.smart.core.view;

import android.content.Context;
import android.util.AttributeSet;

import u8.a;

import y8.c_2;

public class FindlinkedRefreshLayout extends a{
    public FindlinkedRefreshLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Both constructors run this right after the superclass constructor.
     */
    public final void initViews(Context context) {
        L(new s8.a(context));
        N(new q8.a(context));
    }

    public FindlinkedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setRefreshHeaderCreator(c_2 defaultRefreshHeaderCreator) {
        // Static call on a, not on this instance.
        a.setDefaultRefreshHeaderCreator(defaultRefreshHeaderCreator);
    }

}
