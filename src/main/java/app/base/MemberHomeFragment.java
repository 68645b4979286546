/*
 * Builds the member management screen. initViews finds the views and hides entries according to
 * the app mode. initData registers a RefreshBus listener, themes the toolbar and sets up the
 * horizontal member list. initListeners sends each row either to an activity or to one of four
 * abstract hooks. Member data flows from DataCenterApi.loadSmartMembers into MemberManager, and
 * refreshList reads it back from there into the adapter. The listener registered in initData stays
 * on RefreshBus until onDestroy removes it, and each bus refresh triggers a fresh network load.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.ui.AddMemberActivity;
import com.quatatix.smart.core.ui.EditMemberActivity;
import com.quatatix.smart.core.ui.LanguageActivity;
import com.quatatix.smart.core.ui.set.AboutActivity;
import com.quatatix.smart.core.ui.set.DeviceLockActivity;
import com.quatatix.smart.core.ui.set.SmartAccountSetActivity;
import com.quatatix.smart.core.utils.SmartItemDecoration;
import com.quatatix.smart.core.view.SmartLinearLayout;

import java.util.List;

import app.adapter2.MemberAdapter;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.callback.DebouncedClickListener;
import app.callback.RefreshListener;
import app.config.AppConfig;
import app.config.MemberManager;
import app.core.AppResources;
import app.event.RefreshBus;
import app.utils.DensityUtils;
import app.utils.ToastUtil;

/**
 * 功能：
 * 管理操作页
 */
public abstract class MemberHomeFragment extends BaseFragment {


    public ImageView backButton, settingsButton;
    public SmartLinearLayout toolbar;
    public ImageView titleIcon, actionIcon;
    public TextView titleText, subtitleText;

    public RelativeLayout memberListContainer;
    public RecyclerView memberRecycler;
    /**
     * addMemberEmptyButton is toggled by refreshList to match the member count, while
     * addMemberButton is only ever hidden, in initViews, for the non-single mode with the
     * visibility flag off.
     */
    public LinearLayout addMemberEmptyButton, addMemberButton;

    /**
     * shareButton is the help and feedback entry; initData shows it only when
     * AppConfig.isHelpAndFeedbackEnabled() is true, and a tap goes to onShareClick.
     */
    public FrameLayout backupButton, restoreButton, syncButton, shareButton;
    public FrameLayout deviceLockItem, languageItem, aboutItem;

    /**
     * Created in initData. refreshList clears and refills it, so refreshList must not run before
     * initData has assigned it.
     */
    public MemberAdapter memberAdapter;
    /**
     * Registered in initData and removed in onDestroy. Until then RefreshBus holds it, and
     * through it this fragment.
     */
    public RefreshListener refreshListener;

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutRes.c1;
    }

    @Override
    public void initViews(View rootView) {
        backButton = rootView.findViewById(AppResources.IdRes.b1);          // 返回
        settingsButton = rootView.findViewById(AppResources.IdRes.Bd);      // 账号设置
        toolbar = rootView.findViewById(AppResources.IdRes.og);             // 标题栏背景
        titleIcon = rootView.findViewById(AppResources.IdRes.na);           // 标题图标
        titleText = rootView.findViewById(AppResources.IdRes.D0);           // 标题文本
        actionIcon = rootView.findViewById(AppResources.IdRes.B0);          // 右侧图标

        memberRecycler = rootView.findViewById(AppResources.IdRes.W8);      // 成员列表
        memberListContainer = rootView.findViewById(AppResources.IdRes.V8); // 成员列表容器
        addMemberEmptyButton = rootView.findViewById(AppResources.IdRes.oa);// 添加成员（空状态）
        addMemberButton = rootView.findViewById(AppResources.IdRes.C0);     // 添加成员（有数据）
        backupButton = rootView.findViewById(AppResources.IdRes.Q9);        // 备份
        restoreButton = rootView.findViewById(AppResources.IdRes.wc);       // 还原
        syncButton = rootView.findViewById(AppResources.IdRes.ch);          // 同步
        shareButton = rootView.findViewById(AppResources.IdRes.A6);         // 帮助与反馈
        deviceLockItem = rootView.findViewById(AppResources.IdRes.k8);      // 设备锁
        languageItem = rootView.findViewById(AppResources.IdRes.N7);        // 语言
        aboutItem = rootView.findViewById(AppResources.IdRes.o);            // 关于应用

        subtitleText = rootView.findViewById(AppResources.IdRes.xc);        // 账号类型

        // A single app hides the back button and shows account settings. Any other mode hides the
        // device lock, language, about and settings rows. initData revisits device lock only in
        // single-app mode, so in other modes it stays hidden.
        if (AppConfig.isSingleApp()) {
            // 单体APP
            backButton.setVisibility(View.GONE);
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            // 家庭APP
            deviceLockItem.setVisibility(View.GONE);
            languageItem.setVisibility(View.GONE);
            aboutItem.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);

            // In the non-single mode, a false visibility flag also removes addMemberButton.
            // addMemberEmptyButton is not touched here and is still shown or hidden by
            // refreshList.
            if (!AppConfig.isVisibleFlag()) {
                // 家庭成员APP
                addMemberButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // 成员变动通知
        refreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                reloadMembers(MemberHomeFragment.this);
            }
        };
        RefreshBus.register(refreshListener);

        // 标题栏
        toolbar.setSmartBgColor(AppConfig.getThemeColor());

        // 标题图标
        titleIcon.getDrawable().setTint(AppConfig.getThemeColor());

        // 标题
        titleText.setTextColor(AppConfig.getThemeColor());

        // 标题右侧图标
        actionIcon.getDrawable().setTint(AppConfig.getThemeColor());

        // 顶部内边距
        toolbar.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0);

        // 成员列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Members scroll sideways. The decoration also uses the HORIZONTAL orientation, with 20dp
        // and 30dp converted to pixels for the current screen density.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        memberRecycler.addItemDecoration(new SmartItemDecoration(
                DensityUtils.dp2px(activity, 20),
                DensityUtils.dp2px(activity, 30),
                SmartItemDecoration.Orientation.HORIZONTAL)
        );
        memberRecycler.setLayoutManager(layoutManager);
        // Tapping a member opens EditMemberActivity with the tapped bean under the "member" extra
        // key, so the receiving screen must read that same key.
        memberAdapter = new MemberAdapter() {
            @Override
            public void onMemberClick(SmartMemberBean member) {
                // 编辑资料
                Intent intent = new Intent(context, EditMemberActivity.class);
                intent.putExtra("member", member);
                MemberHomeFragment.this.startActivity(intent);
            }
        };
        memberRecycler.setAdapter(memberAdapter);

        // Device lock visibility is decided here only in single-app mode, from
        // AppConfig.isDeviceLockEnabled(). In other modes initViews has already hidden it.
        if (AppConfig.isSingleApp()) {
            // 单体APP
            if (AppConfig.isDeviceLockEnabled()) {
                deviceLockItem.setVisibility(View.VISIBLE);
            } else {
                deviceLockItem.setVisibility(View.GONE);
            }
        }

        // 帮助与反馈
        if (AppConfig.isHelpAndFeedbackEnabled()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        // Every handler below overrides onSingleClick of DebouncedClickListener rather than
        // onClick.
        settingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 账号设置
                Intent intent = new Intent(activity, SmartAccountSetActivity.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 返回
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addMemberEmptyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 添加成员
                Intent intent = new Intent(activity, AddMemberActivity.class);
                startActivity(intent);
            }
        });
        addMemberButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 添加成员
                Intent intent = new Intent(activity, AddMemberActivity.class);
                startActivity(intent);
            }
        });
        // The four action buttons only forward to abstract hooks, so what backup, restore, sync
        // and share actually do is decided by each subclass.
        backupButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 备份
                onBackupClick();
            }
        });

        restoreButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 还原
                onRestoreClick();
            }
        });

        syncButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 同步
                onSyncClick();
            }
        });

        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 帮助与反馈（分享）
                onShareClick();
            }
        });

        deviceLockItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 设备锁
                Intent intent = new Intent(activity, DeviceLockActivity.class);
                startActivity(intent);
            }
        });

        languageItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 语言
                Intent intent = new Intent(activity, LanguageActivity.class);
                startActivity(intent);
            }
        });

        aboutItem.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 关于应用
                Intent intent = new Intent(activity, AboutActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新列表
     * 注：把MemberManager中缓存的成员数据交由Adapter显示
     */
    public void refreshList() {
        // Rebuilds the list from scratch: clear, then addAll from MemberManager's cache, then one
        // full notifyDataSetChanged, so the adapter always mirrors the cache exactly.
        memberAdapter.clear();
        memberAdapter.addAll(MemberManager.getMembers());
        memberAdapter.notifyDataSetChanged();

        // With 3 cached members getItemCount() is 3, so the empty-state button hides and the list
        // container shows. With 0 members the reverse happens.
        if (memberAdapter.getItemCount() > 0) {
            addMemberEmptyButton.setVisibility(View.GONE);
            memberListContainer.setVisibility(View.VISIBLE);
        } else {
            addMemberEmptyButton.setVisibility(View.VISIBLE);
            memberListContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering and then nulling the field makes a repeated onDestroy a no-op, and the bus
        // no longer holds this fragment.
        super.onDestroy();
        if (refreshListener != null) {
            RefreshBus.unregister(refreshListener);
            refreshListener = null;
        }
    }

    /**
     * 加载数据
     * 注：成员变动通知时调用此方法
     */
    public static void reloadMembers(MemberHomeFragment memberHomeFragment) {
        // Static entry point used by the bus listener; it only forwards to loadMembers on the
        // given instance.
        memberHomeFragment.loadMembers();
    }

    /**
     * 加载数据
     */
    public final void loadMembers() {
        // This call is asynchronous, and the result arrives in one of the two callbacks. On
        // success the list is stored in MemberManager before refreshList reads it back, so those
        // two calls must stay in this order. On failure only a toast with the returned message is
        // shown, and the adapter and cache keep their previous contents.
        DataCenterApi.loadSmartMembers(new ResponseCallback<BaseResponse<List<SmartMemberBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SmartMemberBean>> result) {
                MemberManager.setMembers(result.getData());
                refreshList();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }





    /**
     * 备份点击
     */
    public abstract void onBackupClick();

    /**
     * 还原点击
     */
    public abstract void onRestoreClick();

    /**
     * 同步点击
     */
    public abstract void onSyncClick();

    /**
     * 帮助与反馈点击
     */
    public abstract void onShareClick();

}
