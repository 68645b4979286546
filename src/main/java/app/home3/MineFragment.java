/*
 * Profile tab: shows the logged-in user's nickname, id and a default avatar, a horizontal member
 * list, and entries that open account, member, help, device-lock, language and about screens.
 * Members are fetched by loadMembers, stored in MemberManager, and drawn by refreshMembers from
 * there. A RefreshListener registered on RefreshBus in initData reloads them and is unregistered
 * in onDestroy. initData also hides the help and device-lock entries when AppConfig disables them,
 * and tints three views with the theme color. Views bound in initView must exist before initData
 * and initListener use them.
 */
package app.home3;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.MemberAdapter;
import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.callback.DebouncedClickListener;
import app.callback.RefreshListener;
import app.common.ui.GlideImageLoader;
import app.config.AppConfig;
import app.config.MemberManager;
import app.core.ResourceIds;
import app.event.RefreshBus;
import app.live.config.R;
import app.utils.DensityUtils;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.LoginBean;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.ui.AddMemberActivity;
import com.quatatix.smart.core.ui.EditMemberActivity;
import com.quatatix.smart.core.ui.HelpAndFeedbackActivity;
import com.quatatix.smart.core.ui.LanguageActivity;
import com.quatatix.smart.core.ui.set.AboutActivity;
import com.quatatix.smart.core.ui.set.DeviceLockActivity;
import com.quatatix.smart.core.ui.set.SmartAccountSetActivity;
import com.quatatix.smart.core.utils.SmartItemDecoration;

import data.SmartConfig;

import java.util.List;

public class MineFragment extends BaseFragment {

    public ImageView avatarImage;
    public TextView nicknameText;
    public TextView userIdText;
    public ImageView settingsIcon;
    public ImageView accountIcon;
    public TextView themeTintText;
    public ImageView themeTintIcon;
    public RecyclerView memberList;
    public RelativeLayout memberEmptyLayout;
    public LinearLayout addMemberEntry;
    public LinearLayout addMemberEntry2;
    public FrameLayout helpEntry;
    public FrameLayout deviceLockEntry;
    public FrameLayout languageEntry;
    public FrameLayout settingsEntry;
    /**
     * Created once in initData; refreshMembers clears and refills it.
     */
    public MemberAdapter memberAdapter;
    /**
     * Held so onDestroy can unregister the same instance from RefreshBus.
     */
    public RefreshListener memberListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        LoginBean loginBean = SmartConfig.getLogin();
        // With no login, the header text is not set and no avatar is loaded.
        if (loginBean != null) {
            nicknameText.setText(loginBean.getNickName());
            userIdText.setText(loginBean.getUserId());
            // Default avatar picked by the last digit of the user id
            int[] avatarIds = {
                    R.mipmap.ic_avatar_0, R.mipmap.ic_avatar_1, R.mipmap.ic_avatar_2, R.mipmap.ic_avatar_3,
                    R.mipmap.ic_avatar_4, R.mipmap.ic_avatar_5, R.mipmap.ic_avatar_6, R.mipmap.ic_avatar_7,
                    R.mipmap.ic_avatar_8, R.mipmap.ic_avatar_9
            };
            // For a user id of 12345, 12345 % 10 = 5 selects ic_avatar_5.
            int avatarId = avatarIds[(int) (NumberUtil.parseLong(loginBean.getUserId()) % 10)];
            GlideImageLoader.loadResourceImage(getContext(), avatarId, avatarImage, -1);
        }
        if (!AppConfig.isDeviceLockEnabled()) {
            deviceLockEntry.setVisibility(View.GONE);
        }
        if (!AppConfig.isHelpAndFeedbackEnabled()) {
            helpEntry.setVisibility(View.GONE);
        }
        memberListener = new RefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        };
        // Registered here and unregistered in onDestroy; each onRefresh call runs loadMembers.
        RefreshBus.register(memberListener);
        // The same AppConfig theme color tints the account icon, the theme text and the theme
        // icon.
        accountIcon.getDrawable().setTint(AppConfig.getThemeColorInt());
        themeTintText.setTextColor(AppConfig.getThemeColorInt());
        themeTintIcon.getDrawable().setTint(AppConfig.getThemeColorInt());
        // Horizontal member strip; SmartItemDecoration receives 20dp and 30dp, converted to pixels
        // with the fragment's activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberList.addItemDecoration(new SmartItemDecoration(
                DensityUtils.dp2px(activity, 20.0F),
                DensityUtils.dp2px(activity, 30.0F),
                SmartItemDecoration.Orientation.HORIZONTAL
        ));
        memberList.setLayoutManager(layoutManager);
        // Tapping a member opens EditMemberActivity with the member as an extra and the "live"
        // flag set to true.
        memberAdapter = new MemberAdapter() {
            @Override
            public void onMemberClick(SmartMemberBean item) {
                Intent intent = new Intent(MineFragment.this.activity, EditMemberActivity.class);
                intent.putExtra("member", item);
                intent.putExtra("live", true);
                MineFragment.this.startActivity(intent);
            }
        };
        memberList.setAdapter(memberAdapter);
        // Members load once here; later reloads come through memberListener.
        loadMembers();
    }

    @Override
    public void initListener() {
        settingsIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, SmartAccountSetActivity.class);
                intent.putExtra("isAppThemeColor", true);
                startActivity(intent);
            }
        });
        // Both add-member entries open AddMemberActivity with "live" set to true; only
        // addMemberEntry has its visibility switched by refreshMembers.
        addMemberEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, AddMemberActivity.class);
                intent.putExtra("live", true);
                startActivity(intent);
            }
        });
        addMemberEntry2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, AddMemberActivity.class);
                intent.putExtra("live", true);
                startActivity(intent);
            }
        });
        helpEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, HelpAndFeedbackActivity.class);
                // The help screen gets helpType 7 along with the theme-color flag the other
                // settings screens receive.
                intent.putExtra("helpType", 7);
                intent.putExtra("isAppThemeColor", true);
                startActivity(intent);
            }
        });
        deviceLockEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, DeviceLockActivity.class);
                intent.putExtra("isAppThemeColor", true);
                startActivity(intent);
            }
        });
        languageEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, LanguageActivity.class);
                intent.putExtra("isAppThemeColor", true);
                startActivity(intent);
            }
        });
        // This entry, bound to the about_entry view, opens AboutActivity with the theme-color
        // flag.
        settingsEntry.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent(activity, AboutActivity.class);
                intent.putExtra("isAppThemeColor", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(View rootView) {
        avatarImage = rootView.findViewById(R.id.avatar_image);
        nicknameText = rootView.findViewById(R.id.nickname_text);
        userIdText = rootView.findViewById(R.id.user_id_text);
        // From here on, the view ids come from ResourceIds.IdRes rather than R.id.
        settingsIcon = rootView.findViewById(ResourceIds.IdRes.settings_icon);
        accountIcon = rootView.findViewById(ResourceIds.IdRes.account_icon);
        themeTintText = rootView.findViewById(ResourceIds.IdRes.theme_tint_text);
        themeTintIcon = rootView.findViewById(ResourceIds.IdRes.theme_tint_icon);
        memberList = rootView.findViewById(ResourceIds.IdRes.member_list);
        // Bound to member_layout; refreshMembers shows it when there is at least one member.
        memberEmptyLayout = rootView.findViewById(ResourceIds.IdRes.member_layout);
        addMemberEntry = rootView.findViewById(ResourceIds.IdRes.add_member_entry);
        addMemberEntry2 = rootView.findViewById(ResourceIds.IdRes.add_member_entry_two);
        helpEntry = rootView.findViewById(ResourceIds.IdRes.help_entry);
        deviceLockEntry = rootView.findViewById(ResourceIds.IdRes.device_lock_entry);
        languageEntry = rootView.findViewById(ResourceIds.IdRes.language_entry);
        settingsEntry = rootView.findViewById(ResourceIds.IdRes.about_entry);
    }

    public final void loadMembers() {
        // Sets AppConfig's enabled flag to false before every member request; ServiceFragment sets
        // it to true before launching its services.
        AppConfig.setEnabledFlag(false);
        DataCenterApi.loadSmartMembers(new ResponseCallback<BaseResponse<List<SmartMemberBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SmartMemberBean>> response) {
                // Stores the members in MemberManager first, because refreshMembers reads them
                // back from there rather than from the response.
                MemberManager.setMembers(response.getData());
                refreshMembers();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // On failure the toast shows the message and the list keeps its previous contents.
                ToastUtil.showToast(activity, message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated onDestroy skip a second unregister.
        if (memberListener != null) {
            RefreshBus.unregister(memberListener);
            memberListener = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the status-bar mode whenever the tab becomes visible; the cast assumes a
        // BaseActivity host.
        if (!hidden) {
            ((BaseActivity) getActivity()).setStatusBarMode(true);
        }
    }

    public void refreshMembers() {
        // Clear before addAll so a reload replaces the list rather than appending duplicates.
        memberAdapter.clear();
        memberAdapter.addAll(MemberManager.getMembers());
        memberAdapter.notifyDataSetChanged();
        // With members, hide the add entry and show memberEmptyLayout; with none, the reverse. For
        // example, 3 members make addMemberEntry GONE and memberEmptyLayout VISIBLE.
        if (memberAdapter.getItemCount() > 0) {
            addMemberEntry.setVisibility(View.GONE);
            memberEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            addMemberEntry.setVisibility(View.VISIBLE);
            memberEmptyLayout.setVisibility(View.GONE);
        }
    }
}
