/*
 * Inflates the fragment's layout without attaching it to the container, keeps it as contentRoot
 * and runs the setup hooks once the view exists. activity is the host cast to BaseActivity in
 * onAttach. Hosting this fragment in any other kind of activity therefore throws
 * ClassCastException.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base for the app's fragments, hosted by a BaseActivity. The layout comes from getLayoutId (or
 * getLayoutId2), then the hooks run in the order initView(s), initListener(s), initData. Both hook
 * forms are offered: initView and initListener hand on to initViews and initListeners, so a
 * subclass may override either form and call super.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity activity;
    /**
     * Root view inflated from the layout.
     */
    public View contentRoot;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentRoot = inflater.inflate(getLayoutId(), container, false);
        return contentRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    public int getLayoutId() {
        return getLayoutId2();
    }

    public int getLayoutId2() {
        // Zero means no layout, so a subclass must override one of the two getters; inflating id 0
        // throws.
        return 0;
    }

    public void initView(View rootView) {
        initViews(rootView);
    }

    public void initViews(View rootView) {
    }

    public void initListener() {
        initListeners();
    }

    public void initListeners() {
    }

    public void initData() {
    }
}
