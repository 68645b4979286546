/*
 * Shows the currently selected member (avatar, nickname and a check icon) and lets the user switch
 * to another member through MemberPickerDialog. initData registers a RefreshBus listener, starts a
 * member load and at once draws the current member from MemberManager. The load's success path
 * stores the list in memberList and in MemberManager, then redraws. Subclasses are told through
 * three abstract hooks when the list has loaded, when a current member is shown, and when none is
 * selected. The listener is removed in onDestroyView.
 */
package app.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;

import java.util.List;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.callback.DebouncedClickListener;
import app.callback.RefreshListener;
import app.config.AppConfig;
import app.config.MemberManager;
import app.core.AppResources;
import app.dialog2.MemberPickerDialog;
import app.event.RefreshBus;
import app.utils.ToastUtil;

/**
 * 功能：
 * 成员切换页
 */
public abstract class MemberSwitchFragment extends BaseFragment {


    /**
     * Holds the last list returned by a successful load and stays null until then. The switch row
     * checks it for null to choose between opening the picker and reloading.
     */
    public List<SmartMemberBean> memberList;
    public LinearLayout switchRow;
    public ImageView avatarView, selectedIcon;
    public TextView nicknameText;
    public RefreshListener refreshListener;

    @Override
    public void initViews(View rootView) {
        switchRow = rootView.findViewById(AppResources.IdRes.ih);       // 切换
        nicknameText = rootView.findViewById(AppResources.IdRes.ia);    // 昵称
        avatarView = rootView.findViewById(AppResources.IdRes.v6);      // 头像
        selectedIcon = rootView.findViewById(AppResources.IdRes.hh);    // 选择图标
    }

    @Override
    public void initData() {
        // 成员变动通知
        refreshListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                // Bus refreshes reload with isAuto false, so they update the UI without opening
                // the picker.
                reloadMembers(MemberSwitchFragment.this, false);
            }
        };
        RefreshBus.register(refreshListener);

        // 拉取数据
        loadMembers(false);
        // 刷新成员UI信息
        refreshCurrentMember();
    }

    @Override
    public void initListeners() {
        switchRow.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only null is checked, so an empty list that loaded successfully still opens the
                // picker. The cached list is written back into MemberManager before the dialog is
                // built.
                if (memberList != null) {
                    MemberManager.setMembers(memberList);

                    // 显示成员选择弹窗
                    MemberPickerDialog memberPickerDialog = new MemberPickerDialog(activity) {
                        @Override
                        public void onMemberSelected(SmartMemberBean smartMember) {
                            // 选中成员
                            dismiss();
                            // 选中数据中心成员
                            MemberManager.selectMember(smartMember);
                            // 刷新成员UI信息
                            refreshCurrentMember();
                        }
                    };

                    memberPickerDialog.setTintColor(AppConfig.getThemeColor());
                    memberPickerDialog.show();
                } else {
                    // 重新加载数据，加载完成后弹出成员选择弹窗
                    reloadMembers(MemberSwitchFragment.this, true);
                }
            }
        });
    }

    /**
     * 刷新当前成员UI信息
     */
    public void refreshCurrentMember() {
        // Each call updates the views first and then calls exactly one hook: onCurrentMemberLoaded
        // when a member is selected, onNoMemberSelected otherwise.
        SmartMemberBean member = MemberManager.getCurrentMember();
        if (member != null) {
            // 成员头像
            MemberManager.loadAvatar(activity, avatarView, member.getAvatar(), member.getAvatarType());
            selectedIcon.setVisibility(View.VISIBLE);  // 显示勾选icon
            nicknameText.setText(member.getNickname());
            // 通知子类：当前成员数据更新完成
            onCurrentMemberLoaded(member);
        } else {
            // 默认头像
            avatarView.setImageResource(AppResources.DrawableRes.T);
            nicknameText.setText(getString(AppResources.StringRes.O0));
            selectedIcon.setVisibility(View.GONE); // 隐藏勾选icon
            // 通知子类：没有选中成员
            onNoMemberSelected();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshListener != null) {
            RefreshBus.unregister(refreshListener);
            refreshListener = null;
        }
    }

    /**
     * 加载数据
     * 注：切换（添加、修改、删除）成员之后，调用此方法
     */
    public static void reloadMembers(MemberSwitchFragment memberHomeFragment, boolean isAuto) {
        memberHomeFragment.loadMembers(isAuto);
    }

    /**
     * 加载数据
     */
    public final void loadMembers(boolean isAuto) {
        DataCenterApi.loadSmartMembers(new ResponseCallback<BaseResponse<List<SmartMemberBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SmartMemberBean>> result) {
                memberList = result.getData();
                MemberManager.setMembers(memberList);
                // 成员列表数据加载完成
                onMembersLoaded();

                // 至少有一个成员且需要自动弹出时，显示成员选择弹窗
                if (memberList != null && memberList.size() > 0 && isAuto) {
                    MemberPickerDialog memberPickerDialog = new MemberPickerDialog(activity) {
                        @Override
                        public void onMemberSelected(SmartMemberBean smartMember) {
                            // 选中成员
                            dismiss();
                            // 选中数据中心成员
                            MemberManager.selectMember(smartMember);
                            // 刷新成员UI信息
                            refreshCurrentMember();
                        }
                    };
                    memberPickerDialog.setTintColor(AppConfig.getThemeColor());
                    memberPickerDialog.show();
                }

                // This runs right after show(), not after a pick. A later pick redraws again
                // through onMemberSelected.
                refreshCurrentMember();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure memberList keeps its previous value, so while it is still null the
                // next row tap retries the load.
                ToastUtil.showToast(activity, message);
            }
        });
    }


    /**
     * 成员列表数据加载完成
     */
    public abstract void onMembersLoaded();

    /**
     * 当前成员数据加载完成
     */
    public abstract void onCurrentMemberLoaded(SmartMemberBean member);


    /**
     * 没有选中成员
     */
    public abstract void onNoMemberSelected();

}
