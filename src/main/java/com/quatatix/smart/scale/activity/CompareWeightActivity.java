/*
 * Loads a comparison of two weighing records for the current member and shows it in two tabs.
 * initViews binds the views. initData reads the two record ids from the intent, builds the tab
 * titles and the page-change callback, then requests the comparison. Only a successful response
 * that carries data reaches setupPager, which builds the pager from that CompareBean and uses the
 * titles and callback prepared earlier. The share button takes the fragment at the pager's current
 * position and shows its image in a share dialog, and onDestroy detaches the tab mediator and
 * removes the page callback.
 */
package com.quatatix.smart.scale.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.api.ResponseCallback;
import app.api.WeightApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.MemberManager;
import app.dialog2.ShareDialog2;
import app.scale.AppResources;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.CompareBean;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import compare.LeftWeightFragment;
import compare.RightWeightFragment;

public class CompareWeightActivity extends BaseActivity {

    /**
     * Both fragment fields are set only in setupPager and are kept so the share click can ask the
     * visible fragment for its image.
     */
    private LeftWeightFragment leftFragment;
    private RightWeightFragment rightFragment;
    /**
     * Record ids come from the intent extras leftId and rightId and are passed unchanged to the
     * compare request; each is null if its extra is absent.
     */
    private String leftId;
    private String rightId;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Titles are indexed by tab position: 0 is the left tab and 1 the right, matching the fragment
     * order in setupPager.
     */
    private String[] tabTitles;
    private ImageView shareButton;
    private List<Fragment> fragments;
    private FragmentStateAdapter pagerAdapter;
    private TabLayoutMediator tabMediator;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Builds both fragments, the adapter and the tab mediator from one CompareBean. It needs
     * viewPager, tabLayout, tabTitles and pageChangeCallback to be set already, which initViews
     * and initData do before the request that leads here.
     */
    private void setupPager(CompareBean compareBean){
        fragments = new ArrayList<>();
        leftFragment = new LeftWeightFragment();
        Bundle leftBundle = new Bundle();
        leftFragment.setArguments(leftBundle);
        // The bean is stored under the key compareBean, so the fragments must read it with that
        // key, and the bean must be Serializable.
        leftBundle.putSerializable("compareBean", compareBean);
        // 两个标签页共用同一份对比数据
        rightFragment = new RightWeightFragment();
        rightFragment.setArguments(leftBundle);
        // Insertion order fixes the positions: the left fragment is 0 and the right one is 1,
        // which both the share click and tabTitles assume.
        fragments.add(leftFragment);
        fragments.add(rightFragment);
        pagerAdapter = new FragmentStateAdapter(this) {
            @Override
            public @NonNull Fragment createFragment(int position) {
                // Returns the prebuilt instances instead of creating new ones, so a position maps
                // directly to leftFragment or rightFragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };

        viewPager.setAdapter(pagerAdapter);
        // Each tab gets a custom view inflated from tab_item, with its title taken from tabTitles.
        // onPageSelected later looks up the title TextView inside these custom views, so every tab
        // must have one.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                View customView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.tab_item, null);
                TextView tabTextView = customView.findViewById(AppResources.IdRes.tab_title);
                tabTextView.setText(tabTitles[position]);
                tab.setCustomView(customView);
            }
        });
        // attach needs the pager's adapter to be set already, which is why it follows setAdapter.
        tabMediator.attach();
        // The callback is registered only after the tabs exist, so onPageSelected can style their
        // custom views.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        leftId = intent.getStringExtra("leftId");
        rightId = intent.getStringExtra("rightId");

        AppConfig.updateShareVisibility(shareButton, false);
        tabLayout.setSelectedTabIndicatorColor(AppConfig.getThemeColor());
        // Resolved before the request, so the tab configuration in setupPager can index into it.
        tabTitles = new String[]{getResources().getString(AppResources.StringRes.compare_tab_left),getResources().getString(AppResources.StringRes.compare_tab_right)};
        // Restyles every tab on each page change: the tab at the selected position becomes bold
        // with the selected color, and all others become normal with the unselected color. For
        // example, selecting position 1 makes the right tab bold and resets the left one.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int itemCount = tabLayout.getTabCount();
                for (int i = 0; i < itemCount ; i++){
                    TextView textView = tabLayout.getTabAt(i).getCustomView().findViewById(AppResources.IdRes.tab_title);
                    if (i == position) {
                        textView.setTextColor(getResources().getColor(AppResources.ColorRes.tab_text_selected));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        textView.setTextColor(getResources().getColor(AppResources.ColorRes.tab_text_unselected));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        };
        // Needs a current member; its id is sent with both record ids in the request.
        loadCompareData(MemberManager.getCurrentMember().getId());
    }

    @Override
    public void initViews() {
        backIcon = findViewById(AppResources.IdRes.back);
        tabLayout = findViewById(AppResources.IdRes.tab_layout);
        viewPager = findViewById(AppResources.IdRes.view_pager);
        shareButton = findViewById(AppResources.IdRes.share);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mediator exists only after setupPager has run, hence the null check.
        if (tabMediator != null) {
            tabMediator.detach();
        }
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.activity_compare_weight;
    }

    @Override
    public void initListeners() {
        // Picks the image by the pager's current item: 0 shares from the left fragment and any
        // other index from the right.
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                ShareDialog2 shareDialog = new ShareDialog2(activity);
                int selectedIndex = viewPager.getCurrentItem();
                if (selectedIndex == 0){
                    shareDialog.setImage(leftFragment.getShareImage());
                } else {
                    shareDialog.setImage(rightFragment.getShareImage());
                }
                shareDialog.show();
            }
        });
    }

    /**
     * On success with null data nothing is built and the pager stays empty; on failure the server
     * message is shown as a toast.
     */
    private void loadCompareData(String memberId) {
        WeightApi.compareWeighing(memberId, leftId, rightId, new ResponseCallback<BaseResponse<CompareBean>>() {
            @Override
            public void onSuccess(BaseResponse<CompareBean> response) {
                if (response.getData() != null) {
                    setupPager(response.getData());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }
}
