/*
 * Shows the school class a student is about to join and carries out the join. Intent extras fill
 * the school, class and student fields in initData, which then asks the server whether and how the
 * class can be joined; that answer sets classState and classId. The join button reads classState
 * to choose between submitting straight away, asking for a class code first, or refusing. Every
 * submission goes through submitJoin, whose JoinResultCallback may update classState again and
 * open further dialogs.
 */
package com.quatatix.smart.school.activity;

import app.api.RopeApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.dialog.PinInputDialog;
import app.school.list.JoinClassMemberAdapter;
import app.utils.ToastUtil;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.JoinClassCheckBean;

import res.R;

public class JoinClassActivity extends BaseActivity {

    public TextView schoolNameView;
    public TextView schoolAreaView;
    public TextView gradeClassView;
    public RecyclerView memberList;
    public TextView joinButton;
    public ImageView backButton;
    public TextView memberSummaryView;

    public String schoolName;
    public String schoolArea;
    public String className;
    public String gradeName;
    public String studentName;
    public int schoolId;
    public String familyId;

    public JoinClassMemberAdapter memberAdapter;
    /**
     * Set together with classState by loadClassInfo; it stays 0 until that check returns data.
     */
    public long classId = 0;
    /**
     * -1 means no server answer yet, while 0 to 3 are states the server returns. performJoin
     * branches on them, and JoinResultCallback also overwrites this field after each join reply.
     */
    public int classState = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_join_class;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        schoolName = intent.getStringExtra("schoolName");
        schoolArea = intent.getStringExtra("schoolArea");
        className = intent.getStringExtra("className");
        gradeName = intent.getStringExtra("gradeName");
        studentName = intent.getStringExtra("name");
        // A missing schoolId falls back to 0, and missing string extras come back null; these
        // values are sent as they are to the check and join requests.
        schoolId = intent.getIntExtra("schoolId", 0);
        familyId = intent.getStringExtra("familyId");
        schoolNameView.setText(schoolName);
        schoolAreaView.setText(schoolArea);
        // Grade and class names are joined with no separator, so a missing extra shows as the text
        // null.
        gradeClassView.setText(gradeName + className);

        memberAdapter = new JoinClassMemberAdapter();
        // Members are shown four per row.
        memberList.setLayoutManager(new GridLayoutManager(this, 4));
        memberList.setAdapter(memberAdapter);
        // The first check starts here, so classState is usually known before the first tap on
        // join.
        loadClassInfo();
    }

    @Override
    public void initViews() {
        schoolNameView = (TextView) findViewById(R.id.school_name);
        schoolAreaView = (TextView) findViewById(R.id.school_area);
        gradeClassView = (TextView) findViewById(R.id.grade_class);
        memberList = (RecyclerView) findViewById(R.id.member_list);
        joinButton = (TextView) findViewById(R.id.join);
        backButton = (ImageView) findViewById(R.id.back);
        memberSummaryView = (TextView) findViewById(R.id.member_summary);
    }

    @Override
    public void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        joinButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                performJoin();
            }
        });
    }

    /**
     * Asks the server about this school, grade and class. A reply with no data leaves classState
     * unchanged, so if it is still -1, the next tap on join asks again.
     */
    public final void loadClassInfo() {
        RopeApi.checkJoinClass(null, schoolId, className, gradeName, new ResponseCallback<BaseResponse<JoinClassCheckBean>>() {
            @Override
            public void onSuccess(BaseResponse<JoinClassCheckBean> response) {
                JoinClassCheckBean bean = response.getData();
                if (bean == null) {
                    return;
                }
                classState = bean.getClassState();
                classId = bean.getClassId();
                JoinClassActivity.this.memberAdapter.addAll(bean.getClassMemberVOS());
                // The summary names the first member in the adapter along with the server's member
                // count. An empty adapter gets a different fixed message.
                if (memberAdapter.getItemCount() > 0) {
                    memberSummaryView.setText("\u5df2\u6709" + memberAdapter.getItem(0).getName() + "\u7b49" + bean.getClassMembers() + "\u4eba\u52a0\u5165\u73ed\u7ea7");
                } else {
                    memberSummaryView.setText("\u8fd8\u6ca1\u6709\u4eba\u52a0\u5165\u73ed\u7ea7");
                }
                memberAdapter.notifyDataSetChanged();
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(JoinClassActivity.this.getApplication(), msg);
            }
        });
    }

    /**
     * The path depends on the last known classState. An unknown state only reloads the class info,
     * so the user has to tap again. States 0 and 3 submit with no code, state 1 asks for a code
     * first, and state 2 only shows a refusal message. Any other value does nothing.
     */
    public final void performJoin() {
        // -1 means the class info has not been loaded yet
        if (classState == -1) {
            loadClassInfo();
        } else if (classState == 0) {
            submitJoin(classId, className, familyId, gradeName, null, studentName, schoolId);
        } else if (classState == 1) {
            // The entered code is not checked here; a wrong code comes back through
            // JoinResultCallback.
            new PinInputDialog(JoinClassActivity.this) {
                @Override
                public void onSubmit(String pin) {
                    submitJoin(classId, className, familyId, gradeName, pin, studentName, schoolId);
                }
            }.show();
        } else if (classState == 2) {
            ToastUtil.showToast(JoinClassActivity.this.getApplication(), "\u8be5\u73ed\u7ea7\u4e0d\u5141\u8bb8\u52a0\u5165");
        } else if (classState == 3) {
            submitJoin(classId, className, familyId, gradeName, null, studentName, schoolId);
        }
    }

    /**
     * Every join attempt ends here. Each call creates a new JoinResultCallback that captures this
     * activity, the family id and the class id, so the dialogs it opens can resubmit with the same
     * values.
     */
    public final void submitJoin(long classId, String className, String familyId, String gradeName,
                            String code, String studentName, int schoolId) {
        RopeApi.joinClass(classId, className, familyId, gradeName, code, studentName, schoolId,
                new JoinResultCallback(this, familyId, classId));
    }
}
