/*
 * Adapts a list of prebuilt views to a ViewPager. instantiateItem adds the view at a position to
 * the container and returns the view itself as the page key. isViewFromObject matches pages by
 * identity, and destroyItem takes the view out again. Because the views stay in the list, a
 * destroyed page can be attached again later.
 */
package app.common.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over ready-made page views. It sets itself on the pager it is built with; pages are
 * added with addView or addViewAtStart and shown after notifyDataChanged.
 */
public class ViewPagerController extends PagerAdapter {

    public List<View> views = new ArrayList<>();

    public ViewPagerController(ViewPager viewPager) {
        // Setting the adapter in the constructor means the pager shows zero pages until views are
        // added and notifyDataChanged runs.
        viewPager.setAdapter(this);
    }

    public void addView(View view) {
        views.add(view);
    }

    public void addViewAtStart(View view) {
        views.add(0, view);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so the same view must not appear twice in the list.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * A page inserted at the start moves every other page, so all pages are laid out again after a
     * change.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
