/*
 * Runs the screen that edits or deletes an existing member, on the same profile-editing base as
 * the add screen. initData copies the member passed in the Intent into the inherited fields and
 * views, converting stored height, waistline and weight, and may hide the action buttons. Save
 * checks the nickname and then sends an update. Delete asks for confirmation, then removes the
 * member on the server and from MemberManager. Either success broadcasts a refresh and closes the
 * screen, while a failure only shows the server message.
 */
package com.quatatix.smart.core.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.api.DataCenterApi;
import app.api.ResponseCallback;
import app.base.ProfileSettingsActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.WeightFormatter;
import app.config.AppConfig;
import app.config.MemberManager;
import app.core.ResourceIds;
import app.dialog2.ConfirmDialog2;
import app.event.RefreshBus;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.SmartMemberBean;
import com.quatatix.smart.core.view.SmartTextView;

public class EditMemberActivity extends ProfileSettingsActivity {

    /**
     * Set once in initData from the "member" extra and read for its id by updateMember,
     * deleteMember and getMember.
     */
    public SmartMemberBean member;

    public SmartTextView deleteButton;
    public SmartTextView saveButton;

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activityEditMember;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        saveButton.setSmartBgColor(AppConfig.getThemeColorInt());

        // The extra is required. A value of the wrong type fails at this cast, and a missing one
        // fails at member.getNickname() on the next line, before any view is filled.
        member = (SmartMemberBean) getIntent().getSerializableExtra("member");

        inputText = member.getNickname();
        avatarType = member.getAvatarType();
        birthday = member.getBirthday();

        // WeightFormatter turns the bean's stored values into the local fields the base screen
        // edits: ints for height and waistline, and a display weight.
        heightValue = WeightFormatter.parseIntValue(member.getHeight());
        waistlineValue = WeightFormatter.parseIntValue(member.getWaistline());
        gender = member.getSex();
        weightValue = WeightFormatter.toDisplayWeight(member.getWeight());

        nameInput.setText(member.getNickname());
        birthdayText.setText(member.getBirthday());

        // Only positive values are written to the text views, so a 0 leaves the layout's default
        // text. The weight goes through NumberUtil.roundToString with 0 as its place argument
        // before the unit is appended.
        if (weightValue > 0) {
            weightText.setText(NumberUtil.roundToString(weightValue, 0) + WeightFormatter.getWeightUnit(this));
        }
        if (heightValue > 0) {
            heightText.setText(heightValue + WeightFormatter.heightUnit(this));
        }
        if (waistlineValue > 0) {
            waistlineText.setText(waistlineValue + WeightFormatter.heightUnit(this));
        }

        // Any sex value other than 1 selects the female option. performClick triggers the option's
        // click handling just as a user tap would.
        if (gender == 1) {
            maleOption.performClick();
        } else {
            femaleOption.performClick();
        }

        // 加载头像图片
        MemberManager.loadAvatar(this, avatarView, member.getAvatar(), member.getAvatarType());

        // The buttons are hidden only when liveMode, isSingleApp and isVisibleFlag are all false.
        // INVISIBLE keeps their space in the layout, so nothing shifts.
        if (!liveMode && !AppConfig.isSingleApp() && !AppConfig.isVisibleFlag()) {
            deleteButton.setVisibility(View.INVISIBLE);
            saveButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // 删除按钮
        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Cancel does nothing and only confirm reaches onDeleteClick, so no delete request
                // goes out without confirmation.
                ConfirmDialog2 deleteDialog = new ConfirmDialog2(EditMemberActivity.this) {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        onDeleteClick(EditMemberActivity.this);
                    }
                };

                deleteDialog.setMessage(getResources().getString(ResourceIds.StringRes.deleteMemberMessage));
                deleteDialog.setSubtitle(getResources().getString(ResourceIds.StringRes.deleteMemberSubtitle));
                deleteDialog.setTopMargin(20);
                deleteDialog.cancelView.setTextColor(getResources().getColor(ResourceIds.ColorIds.dialogCancelText));
                deleteDialog.show();
            }
        });

        // 保存按钮
        saveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only the nickname is checked on save. Unlike the add screen, height, waistline
                // and weight are sent without zero checks.
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtil.showToast(activity, getResources().getString(ResourceIds.StringRes.nicknameRequired));
                    return;
                }

                onSaveClick(EditMemberActivity.this);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        deleteButton = findViewById(ResourceIds.IdRes.deleteButton);
        saveButton = findViewById(ResourceIds.IdRes.saveButton);
    }

    public final void updateMember() {
        // These use the same WeightFormatter calls as the add screen, so both screens send values
        // in one form.
        final int height = WeightFormatter.toApiValue(heightValue);
        final int waistline = WeightFormatter.toApiValue(waistlineValue);

        // member.getId() selects the record to update, and avatarType is turned into a String by
        // concatenation for this call.
        DataCenterApi.updateSmartMember(member.getId(), inputText, gender, birthday, avatarType + "", height, waistline, WeightFormatter.toStoredWeight(weightValue), new ResponseCallback<BaseResponse<SmartMemberBean>>() {

            @Override
            public void onSuccess(BaseResponse<SmartMemberBean> response) {
                RefreshBus.notifyRefresh();

                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the screen stays open with its edits, so the user can retry.
                ToastUtil.showToast(activity, message);
            }

        });
    }

    /**
     * Static accessor that the delete callback uses to read member.
     */
    public static SmartMemberBean getMember(EditMemberActivity editMemberActivity) {
        return editMemberActivity.member;
    }

    /**
     * In this class the click listeners reach deleteMember and updateMember only through these two
     * static bridges.
     */
    public static void onDeleteClick(EditMemberActivity editMemberActivity) {
        editMemberActivity.deleteMember();
    }

    public static void onSaveClick(EditMemberActivity editMemberActivity) {
        editMemberActivity.updateMember();
    }

    public final void deleteMember() {
        DataCenterApi.deleteSmartMember(member.getId(), new ResponseCallback<BaseResponse<Boolean>>() {

            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                // The local copy is removed only after the server confirms, and before the refresh
                // is broadcast, so refresh listeners run after the removal.
                MemberManager.removeMember(getMember(EditMemberActivity.this).getId());

                RefreshBus.notifyRefresh();

                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtil.showToast(activity, message);
            }

        });
    }

}
