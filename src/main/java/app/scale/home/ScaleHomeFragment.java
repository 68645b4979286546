/*
 * Home screen of the scale section. initData picks a header summary card and a trend or report
 * view from configured styles, registers a listener on RefreshBus and requests a config list that
 * can reveal the community and article entries. When the base class reports a current member,
 * onCurrentMemberLoaded starts two independent requests that fill the header card and trend view
 * and store the current weight in SmartConfig. initData needs the views that initViews found, and
 * the listener stays on the bus until onDestroy removes it.
 */
package app.scale.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.api.WeightApi;
import app.base.MemberSwitchFragment;
import app.callback.DebouncedClickListener;
import app.callback.RefreshListener;
import app.config.AppConfig;
import app.config.MemberManager;
import app.core.ResourceIds;
import app.dialog2.ConfirmDialog2;
import app.event.RefreshBus;
import app.community.CommunityLauncher;
import app.scale.AppResources;
import app.scale.dialog.WeightHistoryDialog;
import app.scale.view.DefaultWeightSummaryView;
import app.scale.view.OneWeightSummaryView;
import app.scale.view.WeightCardBase;
import app.scale.view.WeightReportBaseView;
import app.scale.view.WeightReportGridView;
import app.scale.view.WeightReportListView;
import app.scale.view.WeightReportView;
import app.scale.view.WeightSummaryCard;
import app.utils.DensityUtils;
import app.utils.ToastUtil;
import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.ConfigListBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.databean.WeightReportDetailBean;
import com.quatatix.smart.core.databean.WeightTargetBean;
import com.quatatix.smart.core.ui.AddMemberActivity;
import com.quatatix.smart.scale.activity.ManualRecordWeightActivity;
import com.quatatix.smart.scale.activity.ScaleMainActivity;
import data.SmartConfig;

import java.util.List;

/**
 * Member-aware fragment: the MemberSwitchFragment callbacks onCurrentMemberLoaded, onMembersLoaded
 * and onNoMemberSelected decide what these cards show.
 */
public class ScaleHomeFragment extends MemberSwitchFragment {

    /**
     * Despite its name, a tap opens WeightHistoryDialog; see initListeners.
     */
    public ImageView helpButton;
    //返回按钮
    public ImageView backButton;
    //顶部容器
    public FrameLayout topContainer;
    //主题颜色
    public int themeColor;
    //记录按钮
    public ImageView recordButton;
    //首页卡片容器
    public FrameLayout headerContainer;
    //首页卡片
    public WeightCardBase headerCard;
    //数据刷新监听器
    public RefreshListener dataListener;

    //图表容器
    public FrameLayout chartContainer;
    //图表
    public WeightReportBaseView trendCard;
    //文章专栏入口
    public FrameLayout articleColumnEntry;
    //知识社群入口
    public FrameLayout knowledgeCommunityEntry;

    @Override
    public void initData() {
        super.initData();
        // selectedIcon comes from the base class and is tinted white so it stands out on the
        // theme-colored top bar.
        selectedIcon.getDrawable().setTint(Color.WHITE);
        // Non-light status bar mode suits the colored header; onHiddenChanged sets it again
        // because the trend page switches it to true.
        activity.setStatusBarMode(false);
        themeColor = AppConfig.getThemeColor();
        topContainer.setBackgroundColor(themeColor);
        //创建首页卡片
        int dialStyle = AppConfig.getHomePageDialStyle();
        // Style 1 gives OneWeightSummaryView and style 2 gives WeightSummaryCard. Any other value,
        // such as 0 or 5, falls back to DefaultWeightSummaryView.
        if (dialStyle == 1) {
            headerCard = new OneWeightSummaryView(activity);
        } else if (dialStyle == 2) {
            headerCard = new WeightSummaryCard(activity);
        } else {
            headerCard = new DefaultWeightSummaryView(activity);
        }
        headerContainer.addView(headerCard);
        // Starts the card with no target until loadTarget answers.
        headerCard.setDream(null);
        //创建体重报告
        int reportStyle = AppConfig.getReportStyle();
        // Same choice for the report: 1 gives the grid view, 2 gives WeightReportView, and any
        // other value gives the list view.
        if (reportStyle == 1) {
            trendCard = new WeightReportGridView(activity);
        } else if (reportStyle == 2) {
            trendCard = new WeightReportView(activity);
        } else {
            trendCard = new WeightReportListView(activity);
        }
        //添加至容器
        chartContainer.addView(trendCard);

        //注册数据刷新监听器
        dataListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                // Each bus refresh reloads the current member, which leads back into
                // onCurrentMemberLoaded and both network loads.
                refreshCurrentMember();
            }
        };
        //将该监听器添加至刷新总线
        RefreshBus.register(dataListener);
        // The entry flags are requested once per initData, not on each member change.
        loadConfigs();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // getActivity returns null once the fragment is detached, so finish only runs
                // while it is attached.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        helpButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                WeightHistoryDialog dialog = new WeightHistoryDialog(activity);
                dialog.show();
            }
        });
        recordButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                SmartMemberBean currentMember = MemberManager.getCurrentMember();
                // Manual recording needs a selected member. Without one, a confirm dialog offers
                // to add a member, and cancelling does nothing.
                if (currentMember != null) {
                    Intent intent = new Intent(activity, ManualRecordWeightActivity.class);
                    startActivity(intent);
                } else {
                    ConfirmDialog2 dialog = new ConfirmDialog2(activity) {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(context, AddMemberActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    };
                    dialog.setSubtitle(getResources().getString(ResourceIds.StringRes.no_member_dialog_content));
                    dialog.setCancelText(getResources().getString(ResourceIds.StringRes.no_member_dialog_cancel));
                    // Only the cancel label gets the theme color; cancelView is reached directly
                    // on the dialog.
                    dialog.cancelView.setTextColor(AppConfig.getThemeColor());
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        helpButton = view.findViewById(AppResources.IdRes.iv_help);
        topContainer = view.findViewById(AppResources.IdRes.fl_top);
        // Top padding equal to the status bar height keeps the header content below the status bar
        // while the theme color still fills behind it.
        topContainer.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);
        headerContainer = view.findViewById(AppResources.IdRes.fl_header);
        chartContainer = view.findViewById(AppResources.IdRes.fl_chart);
        backButton = view.findViewById(AppResources.IdRes.iv_back);
        recordButton = view.findViewById(AppResources.IdRes.iv_record);
        // In single-app mode there is nothing to return to, so the back button is removed from the
        // layout.
        if (AppConfig.isSingleApp()) {
            backButton.setVisibility(View.GONE);
        }
        knowledgeCommunityEntry = view.findViewById(AppResources.IdRes.fl_knowledge_community);
        articleColumnEntry = view.findViewById(AppResources.IdRes.fl_article_column);
    }

    @Override
    public void onCurrentMemberLoaded(SmartMemberBean member) {
        // Both requests run in parallel and each callback updates only its own card, so they may
        // finish in either order.
        loadWeightReport(member.getId());
        loadTarget(member.getId());
    }

    @Override
    public void onMembersLoaded() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The host must be ScaleMainActivity. Any other host throws ClassCastException here.
            ScaleMainActivity context = (ScaleMainActivity) activity;
            context.refreshMineFragment();
        }
    }

    @Override
    public void onNoMemberSelected() {
        // The cards exist only after initData, hence the null checks. A target whose
        // completeStatus is "0" and an empty report bean are shown instead of null, so the cards
        // render a zeroed state.
        if (headerCard != null) {
            WeightTargetBean target = new WeightTargetBean();
            target.setCompleteStatus("0");
            headerCard.setDream(target);
            headerCard.setWeight(new WeightReportDetailBean());
        }
        if (trendCard != null) {
            trendCard.showEmpty();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling refreshCurrentMember on a destroyed fragment.
        // Nulling the field makes a repeated call skip this block.
        if (dataListener != null) {
            //从总线里移除监听器
            RefreshBus.unregister(dataListener);
            dataListener = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // SydeVanFragment sets status bar mode to true when shown, so this page sets it
            // back to false each time it becomes visible.
            activity.setStatusBarMode(false);
        }
    }

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutRes.fragment_scale_home;
    }

    /**
     * 请求设置列表
     * */
    public final void loadConfigs(){
        DataCenterApi.loadConfigList(
                0,0,
                new ResponseCallback<BaseResponse<List<ConfigListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ConfigListBean>> response) {
                        List<ConfigListBean>list=response.getData();
                        // Only a value of exactly 1 shows the entry and attaches its click
                        // handler. Other values leave visibility untouched, so an entry shown
                        // earlier stays shown.
                        int knowledgeCommunityEnable = AppConfig.getConfigIntValue(list,"KNOWLEDGE_COMMUNITY_STATE");
                        if(knowledgeCommunityEnable==1){
                            knowledgeCommunityEntry.setVisibility(View.VISIBLE);
                            knowledgeCommunityEntry.setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    // Both entries use CommunityLauncher.open and differ only in
                                    // the second argument.
                                    CommunityLauncher.open(
                                            getActivity(),
                                            0
                                    );
                                }
                            });
                        }
                        int articleColumnEnable = AppConfig.getConfigIntValue(list,"ARTICLE_COLUMN_STATE");
                        if(articleColumnEnable==1){
                            articleColumnEntry.setVisibility(View.VISIBLE);
                            articleColumnEntry.setOnClickListener(new DebouncedClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    CommunityLauncher.open(
                                            getActivity(),
                                            1
                                    );
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        // On failure the server message is toasted and both entries keep their
                        // current visibility.
                        ToastUtil.showToast(getContext(),message);
                    }
                });
    }

    /**
     * 加载体重目标
     * @param memberId 成员ID
     * */
    public final void loadTarget(String memberId) {
        WeightApi.getTargetInfo(memberId, new ResponseCallback<BaseResponse<WeightTargetBean>>() {
            @Override
            public void onFailure(int statusCode, String message) {
                // A failed target request clears the dream shown on the header card.
                headerCard.setDream(null);
                ToastUtil.showToast(activity, message);
            }

            @Override
            public void onSuccess(BaseResponse<WeightTargetBean> response) {
                WeightTargetBean data = response.getData();
                headerCard.setDream(data);
            }
        });
    }

    /**
     * 加载体重报告
     * @param memberId 成员唯一标识
     * */
    public final void loadWeightReport(String memberId) {
        WeightApi.getReportDetail(null, memberId, new ResponseCallback<BaseResponse<WeightReportDetailBean>>() {

            @Override
            public void onFailure(int statusCode, String message) {
                // On failure both views are cleared, and the stored current weight is reset to 0,
                // the same value stored when the response has no data.
                headerCard.setWeight(null);
                trendCard.setData(null);
                SmartConfig.saveCurrentWeight(0);
            }

            @Override
            public void onSuccess(BaseResponse<WeightReportDetailBean> response) {
                WeightReportDetailBean data = response.getData();
                // For example, a response with weight 62.5 stores 62.5, while null data stores 0.
                // The views still receive the bean, null included.
                if (data != null) {
                    SmartConfig.saveCurrentWeight(data.getWeight());
                } else {
                    SmartConfig.saveCurrentWeight(0);
                }
                headerCard.setWeight(data);
                trendCard.setData(data);
            }
        });
    }
}
