/*
 * Rope-jump home screen that pages among three SportStatsFragment tabs (arguments type 0, 1 and 2)
 * in a ViewPager2, shows the current member's avatar and nickname above them, and builds a
 * shareable summary card. initViews binds the views, initData builds or reuses the pages and wires
 * the pager before loading members or refreshing the header, and initListeners routes the tab,
 * back, export and history clicks. refreshUserInfo is the shared step that pushes member state
 * into the header and all three pages; it reruns when the fragment is unhidden or when the member
 * list arrives. showShareDialog reads the visible page's selected item plus the tagList fetched by
 * loadTags.
 */
package app.welvario;

import android.content.Intent;
import android.graphics.Color;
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
import com.quatatix.smart.core.view.SmartTextView;
import com.quatatix.smart.rope.activity.RopeHistoryActivity;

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
public class RopeTabsFragment extends BaseFragment {

    public ImageView backButton;
    public SmartTextView firstTab, secondTab, thirdTab;
    /**
     * Tabs in page order, so index i here pairs with pager position i in updateTabSelection.
     */
    public SmartTextView[] tabViews;

    public ViewPager2 viewPager;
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
     * Backing list of the adapter; its order (first, second, third) fixes the positions that the
     * click handlers and showShareDialog compare against.
     */
    public List<SportStatsFragment> tabFragments;
    public FragmentStateAdapter pagerAdapter;
    public SportStatsFragment firstTabFragment;
    public SportStatsFragment secondTabFragment;
    public SportStatsFragment thirdTabFragment;
    public ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Filled asynchronously by loadTags and null until that request succeeds; showShareDialog
     * passes whatever value it holds at that moment to the dialog.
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

        // Fresh pages are built first with their type argument, then restoredPage swaps each for
        // an instance the child fragment manager already holds, if there is one.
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
        // After recreation the pager's old pages come back under the tags it gave them, so reusing
        // them keeps these fields pointing at the pages actually shown; unused fresh instances are
        // simply dropped.
        firstTabFragment = restoredPage(0, firstTabFragment);
        secondTabFragment = restoredPage(1, secondTabFragment);
        thirdTabFragment = restoredPage(2, thirdTabFragment);
        tabFragments = new ArrayList<>();
        tabFragments.add(firstTabFragment);
        tabFragments.add(secondTabFragment);
        tabFragments.add(thirdTabFragment);

        // createFragment hands out the prebuilt instances rather than new ones, so the fields
        // above and the pages on screen are the same objects that refreshUserInfo and
        // showShareDialog call.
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

        // Keeps the tab styling in step with swipes as well as with tab clicks.
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updateTabSelection(position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setAdapter(pagerAdapter);
        // Three pages are at most two positions apart, so a limit of 3 keeps all of them alive
        // while this view exists.
        viewPager.setOffscreenPageLimit(3);

        // Without a current member the member list is fetched first and refreshUserInfo runs from
        // its callback; otherwise the header and pages are refreshed at once.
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

        // Tab clicks only move the pager; the highlight then changes through pageChangeCallback.
        firstTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(0, true);
            }
        });

        secondTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });

        thirdTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                viewPager.setCurrentItem(2, true);
            }
        });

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
        firstTab = view.findViewById(AppResources.ResourceIds.IdRes.Rj);
        secondTab = view.findViewById(AppResources.ResourceIds.IdRes.Tj);
        thirdTab = view.findViewById(AppResources.ResourceIds.IdRes.Wj);
        tabViews = new SmartTextView[]{firstTab, secondTab, thirdTab};

        viewPager = view.findViewById(AppResources.ResourceIds.IdRes.un);
        contentLayout = view.findViewById(AppResources.ResourceIds.IdRes.ih);
        nicknameView = view.findViewById(AppResources.ResourceIds.IdRes.ia);
        avatarImage = view.findViewById(AppResources.ResourceIds.IdRes.v6);
        placeholderImage = view.findViewById(AppResources.ResourceIds.IdRes.hh);
        // The nickname color is set once here, before any nickname text is assigned.
        nicknameView.setTextColor(getResources().getColor(AppResources.ResourceIds.ColorRes.z0));
        exportButton = view.findViewById(AppResources.ResourceIds.IdRes.ji);
        historyButton = view.findViewById(AppResources.ResourceIds.IdRes.J8);
    }

    /**
     * Fetches per-day rope data for the item's begin and end dates and, when the response holds at
     * least one day, fills the chart area inside the given view. The work happens in the callback,
     * so the chart can appear after the dialog is already showing; no current member, a null or
     * empty day list, or a failure leaves the view untouched.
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
                    // Clearing first keeps a single BarChartView in the scroll view if this runs
                    // more than once on the same view.
                    scrollView.removeAllViews();
                    // The chart gets the day list and the two label layouts through setData, then
                    // is added to the scroll view and redrawn.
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
     * Builds the share card for the page on screen: takes that page's selected item, inflates the
     * share layout, fills its text and avatar, and shows it in an ImageShareDialog. Nothing
     * happens without a current member or when the page has no selected item.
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
        // Only pages 1 and 2 request the per-day chart; on page 0 the chart area stays as the
        // layout inflates it.
        if (viewPager.getCurrentItem() == 1) {
            loadStatistics(shareView, item);
        } else if (viewPager.getCurrentItem() == 2) {
            loadStatistics(shareView, item);
        }
        String year = null;
        try {
            // Each date is parsed as yyyy-MM-dd HH:mm:ss and rewritten as yyyy/MM/dd, and the two
            // results are joined with a dash to form one range string.
            year = DateUtil.reformatDate(item.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") + "-" + DateUtil.reformatDate(item.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
        } catch (ParseException e) {
            // If either date fails to parse, year stays null and the time field is given that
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
        // Counts and calories are turned into text by concatenating them with an empty string; the
        // total time is formatted by DateUtil.formatClock instead.
        count.setText("" + item.getTotalCount());
        time.setText(DateUtil.formatClock(item.getTotalTime()));
        cal.setText("" + item.getTotalBurnCalories());
        speed.setText("" + item.getAverageSpeed());
        dialog.show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData, so a rebuilt view does not leave the old
        // callback attached to the old pager.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again reloads the header and all three pages, which picks up any member
        // change made while hidden.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public int getLayoutId2() {
        return AppResources.ResourceIds.LayoutRes.p2;
    }


    /**
     * With a current member the avatar replaces the placeholder, the nickname is shown and each
     * page reloads its statistics; without one the avatar is hidden, a fixed string resource
     * replaces the nickname and every non-null page shows its empty state. The member branch calls
     * the pages without checks, so it relies on initData having built them.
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

    private SportStatsFragment restoredPage(int position, SportStatsFragment fresh) {
        // FragmentStateAdapter tags each fragment it adds with "f" plus its item id, which equals
        // the position for this adapter; no match, or a match of another type, falls back to
        // fresh.
        Fragment restored = getChildFragmentManager().findFragmentByTag("f" + position);
        return restored instanceof SportStatsFragment ? (SportStatsFragment) restored : fresh;
    }

    /**
     * Example: position 1 gives the second tab dark text on white and the first and third grey
     * text on a transparent background; a position outside 0..2 styles every tab as unselected.
     */
    public final void updateTabSelection(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            SmartTextView tabView = tabViews[i];
            if (i == position) {
                // 选中的Tab：深色文字，白色背景
                tabView.setTextColor(Color.parseColor("#32353B"));
                tabView.setSmartBgColor(Color.WHITE);
            } else {
                // 未选中的Tab：灰色文字，透明背景
                tabView.setTextColor(Color.parseColor("#686B73"));
                tabView.setSmartBgColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Stores the fetched member list in MemberManager and reruns refreshUserInfo, so the header
     * follows whatever MemberManager reports afterwards; a failure only shows the returned message
     * as a toast.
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
                ToastUtil.showToast(RopeTabsFragment.this.activity, message);
            }
        });
    }


    /**
     * The device type value is sent as a string; failures are ignored, leaving tagList as it was.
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
}
