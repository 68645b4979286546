/*
 * Shows a class reached by scanning its QR code and lets the user join it under a typed name.
 * initData fills the header from Intent extras, then loadJoinCheck asks the server for the class
 * state, the class id and the member list. Submitting calls joinClass, and its JoinCallback may
 * answer with a state that opens a dialog. Those dialogs call joinClassWith here again with the
 * extra input. classState, classId and userName are shared with those callbacks through the static
 * accessors.
 */
package com.quatatix.smart.school.activity;

import app.api.RopeApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import app.common.ui.WeChatShare;
import app.dialog2.ActionDialog;
import app.res.R;
import app.school.list.JoinClassMemberAdapter;
import app.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.JoinClassCheckBean;

public class ScanJoinClassActivity extends BaseActivity {
    public LinearLayout scanTab, inviteTab;
    public TextView schoolNameView;
    public TextView areaView, memberCountView;
    public RecyclerView memberList;
    public JoinClassMemberAdapter memberAdapter;
    public TextView classNameView;
    public EditText nameInput;
    public TextView submitButton;

    /**
     * Set from the Intent extra, then replaced by the id the join check returns; the first join
     * request reads it at send time.
     */
    public long classId = 0;
    public long familyId;
    public String className;
    public String schoolName, schoolArea, userName;
    public int classSize;

    /**
     * Stays -1 until a join check or a join reply stores a state.
     */
    public int classState = -1;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        schoolName = intent.getStringExtra("schoolName");
        schoolArea = intent.getStringExtra("schoolArea");
        className = intent.getStringExtra("className");
        // Missing extras default to 0 for both ids and for the size.
        classId = intent.getLongExtra("classId", 0);
        familyId = intent.getLongExtra("familyId", 0);
        classSize = intent.getIntExtra("classSize", 0);

        schoolNameView.setText(schoolName);
        areaView.setText(schoolArea);
        classNameView.setText(className);
        // This text comes from the extra until loadJoinCheck replaces it with the server's member
        // count.
        if(classSize > 0){
            memberCountView.setText("已有" + classSize + "人加入");
        } else {
            memberCountView.setText("还没有人加入该班级");
        }
        memberAdapter = new JoinClassMemberAdapter();
        // Four member cells per row.
        memberList.setLayoutManager(new GridLayoutManager(this, 4));
        memberList.setAdapter(memberAdapter);

        // Runs last, once the adapter is attached, because its reply adds members to
        // memberAdapter.
        loadJoinCheck();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_join_class;
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkNameAndJoin();
            }
        });
        inviteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the invite tab only shows this dialog, and the scan tab stays selected.
                // The dialog's action closes it and calls openMain.
                ActionDialog actionDialog = new ActionDialog(ScanJoinClassActivity.this) {
                    @Override
                    public void onActionClick() {
                        dismiss();
                        openMain();
                    }
                };
                actionDialog.show();
            }
        });
    }


    @Override
    public void initViews() {
        scanTab = findViewById(R.id.scan_tab);
        inviteTab = findViewById(R.id.invite_tab);
        schoolNameView = findViewById(R.id.school_name);
        areaView = findViewById(R.id.school_area);
        memberCountView = findViewById(R.id.member_count);
        classNameView = findViewById(R.id.class_name);
        nameInput = findViewById(R.id.name_input);
        submitButton = findViewById(R.id.submit);
        memberList = findViewById(R.id.member_list);

        scanTab.setSelected(true);
        inviteTab.setSelected(false);
    }


    /**
     * Stores the typed name in userName before sending, so dialogs opened by the reply can resend
     * it. An empty name stops with a toast, but a name of only spaces passes.
     */
    public final void checkNameAndJoin(){
        userName = nameInput.getText().toString();
        if(TextUtils.isEmpty(userName)){
            ToastUtil.showToast(this, "请填写姓名");
            return;
        }
        // The first attempt sends no owner telephone and service 0, with familyId in the host id
        // slot.
        joinClass(classId, familyId, null, userName, 0);
    }

    public final void loadJoinCheck(){
        // Only classId is given; the three nulls fill the other query arguments.
        RopeApi.checkJoinClass(classId, null, null, null, new ResponseCallback<BaseResponse<JoinClassCheckBean>>() {
            @Override
            public void onSuccess(BaseResponse<JoinClassCheckBean> response) {
                JoinClassCheckBean bean = response.getData();
                if (bean != null) {
                    // Replaces the id from the Intent, so joins sent after this reply use the
                    // server's id.
                    classState = bean.getClassState();
                    classId = bean.getClassId();
                    memberAdapter.addAll(bean.getClassMemberVOS());
                    // The count comes from getClassMembers, not from the list size. For example, a
                    // first member named A with 5 members gives a line naming A and 5.
                    if(memberAdapter.getItemCount() > 0){
                        memberCountView.setText("已有" + memberAdapter.getItem(0).getName()+ "等" + bean.getClassMembers() + "人加入班级");
                    } else {
                        memberCountView.setText("还没有人加入班级");
                    }
                    memberAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }


    /**
     * hostId is sent as a string and handed to JoinCallback as familyId, so follow-up dialogs
     * reuse the same host and class ids.
     */
    public final void joinClass(long classId, long hostId, String ownerTelephone, String name, int service){
        RopeApi.joinClass(classId, null, hostId + "", null, ownerTelephone, name, service, new JoinCallback(this, hostId, classId));
    }

    /**
     * These static accessors let the callback and dialog classes read and write this activity's
     * fields through an instance argument.
     */
    public static JoinClassMemberAdapter getMemberAdapter(ScanJoinClassActivity activity) {
        return activity.memberAdapter;
    }

    public static int getClassState(ScanJoinClassActivity activity) {
        return activity.classState;
    }

    public static TextView getMemberCountView(ScanJoinClassActivity activity) {
        return activity.memberCountView;
    }

    public static String getUserName(ScanJoinClassActivity activity) {
        return activity.userName;
    }

    public static void setClassId(ScanJoinClassActivity activity, long classId) {
        activity.classId = classId;
    }

    public static void setClassState(ScanJoinClassActivity activity, int classState) {
        activity.classState = classState;
    }

    public static void checkNameAndJoinOf(ScanJoinClassActivity activity) {
        activity.checkNameAndJoin();
    }

    /**
     * The PIN dialogs use this entry point to send a repeat join request.
     */
    public static void joinClassWith(ScanJoinClassActivity activity, long classId, long hostId, String ownerTelephone, String name, int service) {
        activity.joinClass(classId, hostId, ownerTelephone, name, service);
    }

    /**
     * Opens the mini program whose id AppConfig supplies; finish() is not called, so this screen
     * stays open.
     */
    public void openMain() {
        WeChatShare.launchMiniProgram(AppConfig.getRopeSkipMpGhoriId());
    }
}
