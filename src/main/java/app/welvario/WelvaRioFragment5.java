/*
 * Rope-jump home screen variant that shows three SportStatsFragment pages (type 0, 1 and 2) in a
 * ViewPager2. Its tabs come from a Material TabLayout linked through TabLayoutMediator, with
 * titles taken from string resources. initData builds or reuses the pages, attaches the adapter
 * and mediator, then loads members or refreshes the header and fetches the list later handed to
 * the share dialog. refreshUserInfo pushes member state into the header and all pages,
 * showShareDialog builds a summary card from the visible page's item, and onDestroyView releases
 * what initData attached.
 */
package app.welvario;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.RopeDetailBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.rope.activity.RopeHistoryActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.config.DeviceTypeHolder;
import app.config.MemberManager;
import app.core.AppResources;
import app.dialog2.ImageShareDialog;
import app.utils.DateUtil;
import app.utils.ToastUtil;
import chart.BarChartView;
import chart.SportStatsItem;

/**
 * 跳绳首页
 */
public class WelvaRioFragment5 extends BaseFragment {


    public ImageView backButton;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public LinearLayout contentLayout;
    public ImageView avatarImage;
    public ImageView placeholderImage;
    public TextView nicknameView;
    public ImageView exportButton;
    public ImageView historyButton;

    /**
     * Read from the "hasBack" argument; without arguments it stays false and the back button keeps
     * its layout visibility.
     */
    public boolean hasBackButton;
    /**
     * Adapter backing list; its order fixes the positions that showShareDialog and the tab titles
     * are matched against.
     */
    public List<SportStatsFragment> tabFragments;
    public FragmentStateAdapter pagerAdapter;
    public SportStatsFragment firstTabFragment;
    public SportStatsFragment secondTabFragment;
    public SportStatsFragment thirdTabFragment;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Links tabLayout to viewPager; attached in initData and detached in onDestroyView.
     */
    public TabLayoutMediator tabMediator;
    /**
     * Titles indexed by pager position and read by the mediator for each tab.
     */
    public String[] tabTitles;
    /**
     * Set asynchronously by loadTags and null until that request succeeds; showShareDialog passes
     * its current value to the dialog.
     */
    public List<String> tagList;

    @Override
    public void initData() {
        Bundle args = getArguments();
        if (args != null) {
            hasBackButton = args.getBoolean("hasBack", false);
        }

        if (hasBackButton) {
            backButton.setVisibility(View.VISIBLE);
        }
        AppConfig.updateShareVisibility(exportButton, false);

        // Both this call and initViews set nicknameView's color, so whichever of the two runs last
        // decides it.
        nicknameView.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorRes.c7));

        firstTabFragment = new SportStatsFragment();
        secondTabFragment = new SportStatsFragment();
        thirdTabFragment = new SportStatsFragment();
        Bundle b1 = new Bundle();
        b1.putInt("type", 0);
        firstTabFragment.setArguments(b1);
        Bundle b2 = new Bundle();
        b2.putInt("type", 1);
        secondTabFragment.setArguments(b2);
        Bundle b3 = new Bundle();
        b3.putInt("type", 2);
        thirdTabFragment.setArguments(b3);
        // Reuses pages the child fragment manager restored after recreation, so these fields point
        // at the pages actually shown instead of the fresh copies above.
        firstTabFragment = restoredPage(0, firstTabFragment);
        secondTabFragment = restoredPage(1, secondTabFragment);
        thirdTabFragment = restoredPage(2, thirdTabFragment);
        tabFragments = new ArrayList<>();
        tabFragments.add(firstTabFragment);
        tabFragments.add(secondTabFragment);
        tabFragments.add(thirdTabFragment);
        // createFragment hands out the prebuilt instances, so refreshUserInfo and showShareDialog
        // work on the same objects the pager displays.
        pagerAdapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getItemCount() {
                return tabFragments.size();
            }
        };

        // Adds nothing beyond the base call; tab highlighting here comes from TabLayout through
        // the mediator.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        };

        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setAdapter(pagerAdapter);
        // Three pages are at most two positions apart, so a limit of 3 keeps all of them alive
        // while this view exists.
        viewPager.setOffscreenPageLimit(3);
        tabTitles = new String[]{
                getResources().getString(AppResources.ResourceIds.StringRes.tb),
                getResources().getString(AppResources.ResourceIds.StringRes.C5),
                getResources().getString(AppResources.ResourceIds.StringRes.Uc)
        };
        // TabLayoutMediator requires the pager to have an adapter when attach runs, which is why
        // this follows setAdapter; attach creates one tab per page and configures each with its
        // position.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                // Position indexes tabTitles directly, so tabTitles needs at least as many entries
                // as tabFragments.
                tab.setText(tabTitles[position]);
            }
        });
        tabMediator.attach();
        // Without a current member, refreshUserInfo waits for the member list callback; otherwise
        // it runs right away.
        if (MemberManager.getCurrentMember() == null) {
            loadMember();
        } else {
            refreshUserInfo();
        }
        loadTags();
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().finish();
            }
        });

        // No tab click handlers are set here, because the mediator lets TabLayout switch pages
        // itself.
        exportButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showShareDialog();
            }
        });

        historyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent it = new Intent(getContext(), RopeHistoryActivity.class);
                startActivity(it);
            }
        });
    }

    @Override
    public void initViews(View view) {
        backButton = view.findViewById(AppResources.ResourceIds.IdRes.i1);
        viewPager = view.findViewById(AppResources.ResourceIds.IdRes.un);
        tabLayout = view.findViewById(AppResources.ResourceIds.IdRes.Zj);
        contentLayout = view.findViewById(AppResources.ResourceIds.IdRes.Rm);
        nicknameView = view.findViewById(AppResources.ResourceIds.IdRes.Dd);
        avatarImage = view.findViewById(AppResources.ResourceIds.IdRes.u8);
        placeholderImage = view.findViewById(AppResources.ResourceIds.IdRes.Qm);
        nicknameView.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorRes.z0));
        exportButton = view.findViewById(AppResources.ResourceIds.IdRes.ji);
        historyButton = view.findViewById(AppResources.ResourceIds.IdRes.J8);
    }

    /**
     * Fetches per-day rope data for the item's date range and, when at least one day comes back,
     * fills the chart area inside the given view from the callback. No current member, a null or
     * empty day list, or a failure leaves the view unchanged.
     */
    public final void loadStatistics(View view, SportStatsItem statisticsVO) {
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member == null) {
            return;
        }
        DataCenterApi.loadRopeDetail(member.getId(), DeviceTypeHolder.getDeviceType().value, statisticsVO.getBeginDate(), statisticsVO.getEndDate(), new ResponseCallback<BaseResponse<RopeDetailBean>>() {
            @Override
            public void onSuccess(BaseResponse<RopeDetailBean> data) {
                RopeDetailBean bean = data.getData();
                if (bean != null && bean.getStatisticsToDayVOS() != null && bean.getStatisticsToDayVOS().size() > 0) {
                    HorizontalScrollView scrollView = view.findViewById(AppResources.ResourceIds.IdRes.F8);
                    LinearLayout contentLayout = view.findViewById(AppResources.ResourceIds.IdRes.E8);
                    contentLayout.setVisibility(View.VISIBLE);
                    LinearLayout labelLayout = view.findViewById(AppResources.ResourceIds.IdRes.G8);
                    RelativeLayout labelLayout1 = view.findViewById(AppResources.ResourceIds.IdRes.H8);
                    scrollView.setVisibility(View.VISIBLE);
                    // Clearing first keeps a single chart in the scroll view if the same view is
                    // filled more than once.
                    scrollView.removeAllViews();
                    BarChartView barChartView = new BarChartView(getActivity());
                    barChartView.setRefresh(true);
                    barChartView.setData(bean.getStatisticsToDayVOS(), labelLayout, labelLayout1);
                    scrollView.addView(barChartView);
                    barChartView.invalidate();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
            }
        });
    }


    /**
     * Builds the share card for the visible page from its selected item and shows it in an
     * ImageShareDialog; it returns early without a current member or a selected item.
     */
    public final void showShareDialog() {
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member == null) {
            return;
        }
        SportStatsItem item = null;
        // Positions 0, 1 and 2 map to the first, second and third page; any other value leaves
        // item null and the method returns below.
        if (viewPager.getCurrentItem() == 0) {
            item = firstTabFragment.getSelectedItem();
        } else if (viewPager.getCurrentItem() == 1) {
            item = secondTabFragment.getSelectedItem();

        } else if (viewPager.getCurrentItem() == 2) {
            item = thirdTabFragment.getSelectedItem();
        }
        if (item == null) {
            return;
        }
        View shareView = LayoutInflater.from(getContext()).inflate(AppResources.ResourceIds.LayoutRes.T4, null);
        // Only pages 1 and 2 load the per-day chart, and it arrives asynchronously, possibly after
        // the dialog is shown.
        if (viewPager.getCurrentItem() == 1) {
            loadStatistics(shareView, item);
        } else if (viewPager.getCurrentItem() == 2) {
            loadStatistics(shareView, item);
        }
        String year = null;
        try {
            // Each date is reformatted from yyyy-MM-dd HH:mm:ss to yyyy/MM/dd, and the two are
            // joined with a dash.
            year = DateUtil.reformatDate(item.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") + "-" + DateUtil.reformatDate(item.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
        } catch (ParseException e) {
            // A parse failure on either date leaves year null, and the time field is given that
            // null.
            e.printStackTrace();
        }
        ImageShareDialog dialog = new ImageShareDialog(getContext());
        dialog.addContentView(shareView);
        dialog.setShareType(2);
        ImageView iv = shareView.findViewById(AppResources.ResourceIds.IdRes.u8);
        TextView tvNick = shareView.findViewById(AppResources.ResourceIds.IdRes.Dd);
        TextView tvTime = shareView.findViewById(AppResources.ResourceIds.IdRes.jl);
        tvTime.setText(year);
        tvNick.setText(member.getNickname());
        TextView count = shareView.findViewById(AppResources.ResourceIds.IdRes.q5);
        TextView speed = shareView.findViewById(AppResources.ResourceIds.IdRes.ia);
        TextView time = shareView.findViewById(AppResources.ResourceIds.IdRes.Om);
        TextView cal = shareView.findViewById(AppResources.ResourceIds.IdRes.Mi);
        MemberManager.loadAvatar(getContext(), iv, member.getAvatar(), member.getAvatarType());
        LinearLayout toDayLayout = shareView.findViewById(AppResources.ResourceIds.IdRes.Nj);
        dialog.setCycleView(toDayLayout);
        dialog.setImageUrls(tagList);
        // Numbers become text by concatenating them with an empty string; the total time goes
        // through DateUtil.formatClock.
        count.setText("" + item.getTotalCount());
        time.setText(DateUtil.formatClock(item.getTotalTime()));
        cal.setText("" + item.getTotalBurnCalories());
        speed.setText("" + item.getAverageSpeed());
        dialog.show();
    }


    /**
     * With a member the avatar replaces the placeholder, the nickname shows and every page reloads
     * its statistics; without one the avatar is hidden, a fixed string resource is shown and each
     * non-null page shows its empty state. The member branch relies on initData having built all
     * three pages.
     */
    public void refreshUserInfo() {
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member != null) {
            avatarImage.setVisibility(View.VISIBLE);
            MemberManager.loadAvatar(getContext(), avatarImage, member.getAvatar(), member.getAvatarType());
            placeholderImage.setVisibility(View.GONE);
            nicknameView.setText(member.getNickname());
            firstTabFragment.loadStatistics();
            secondTabFragment.loadStatistics();
            thirdTabFragment.loadStatistics();
        } else {
            avatarImage.setVisibility(View.GONE);
            nicknameView.setText(AppResources.ResourceIds.StringRes.bc);
            if (firstTabFragment != null) {
                firstTabFragment.showEmptyState();
            }
            if (secondTabFragment != null) {
                secondTabFragment.showEmptyState();
            }
            if (thirdTabFragment != null) {
                thirdTabFragment.showEmptyState();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases both the page callback and the mediator with the view, matching their setup in
        // initData.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        tabMediator.detach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads the header and all pages, picking up any member change
        // made while hidden.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public int getLayoutId2() {
        return AppResources.ResourceIds.LayoutRes.l2;
    }


    /**
     * Stores the fetched member list in MemberManager and reruns refreshUserInfo; a failure shows
     * only the returned message as a toast.
     */
    public final void loadMember() {
        DataCenterApi.loadSmartMembers(new ResponseCallback<BaseResponse<List<SmartMemberBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SmartMemberBean>> data) {
                MemberManager.setMembers(data.getData());
                refreshUserInfo();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.showToast(WelvaRioFragment5.this.activity, message);
            }
        });
    }

    /**
     * The device type value is sent as a string; failures are ignored and tagList keeps its
     * earlier value.
     */
    public final void loadTags() {
        DataCenterApi.loadShareBackgrounds("" + DeviceTypeHolder.getDeviceType().value, new ResponseCallback<BaseResponse<List<String>>>() {
            @Override
            public void onFailure(int errorCode, String message) {
            }

            @Override
            public void onSuccess(BaseResponse<List<String>> data) {
                tagList = data.getData();
            }
        });
    }

    private SportStatsFragment restoredPage(int position, SportStatsFragment fresh) {
        // Matches the "f" plus item id tag FragmentStateAdapter gives its fragments, where the
        // item id equals the position here; no match, or a match of another type, returns fresh.
        Fragment restored = getChildFragmentManager().findFragmentByTag("f" + position);
        return restored instanceof SportStatsFragment ? (SportStatsFragment) restored : fresh;
    }
}
