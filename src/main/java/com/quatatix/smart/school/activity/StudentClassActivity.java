/*
 * Shows the student's school, class and name after one request keyed by familyId. It opens the
 * homework and member screens with ids taken from the loaded class, and closes itself when the
 * member screen reports RESULT_OK. classBean is the only state linking the steps: it is filled by
 * loadClassInfo's success callback and read by both click handlers. initViews must run before
 * initListeners, because the listeners are set on layouts that initViews looks up.
 */
package com.quatatix.smart.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.R;
import app.api.ResponseCallback;
import app.api.RopeApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.StudentClassBean;

/**
 * 学生的班级主页：opened with the member's "familyId" after a join and from the home's class
 * card. It shows the student's class and leads to the homework and to the class members.
 */
public class StudentClassActivity extends BaseActivity {

    /**
     * Matched in onActivityResult: ClassMemberActivity returns RESULT_OK after leaving the class.
     */
    public static final int REQUEST_MEMBER_CODE = 0x64;

    /**
     * Filled by initViews from activity_student_class; loadClassInfo writes into the three text
     * views.
     */
    public TextView schoolNameView;
    public TextView classNameView;
    public TextView studentNameView;
    public View homeWorkLayout;
    public View classMemberLayout;

    /**
     * Taken as is from the "familyId" extra; if the extra is missing it stays null and is still
     * sent with the request and passed on to ClassMemberActivity.
     */
    public String familyId;
    /**
     * Null until loadClassInfo succeeds; both entries do nothing before that.
     */
    public StudentClassBean classBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_class;
    }

    @Override
    public void initViews() {
        schoolNameView = findViewById(R.id.tv_school_name);
        classNameView = findViewById(R.id.tv_class_name);
        studentNameView = findViewById(R.id.tv_student_name);
        homeWorkLayout = findViewById(R.id.ll_home_work);
        classMemberLayout = findViewById(R.id.ll_class_member);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        homeWorkLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A tap before the class has loaded, or after a response with no data, is ignored
                // rather than opening HomeWorkActivity with no ids.
                if (classBean != null) {
                    Intent intent = new Intent(StudentClassActivity.this, HomeWorkActivity.class);
                    intent.putExtra("classId", classBean.getClassId());
                    intent.putExtra("studentId", classBean.getStudentId());
                    startActivity(intent);
                }
            }
        });
        classMemberLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (classBean != null) {
                    Intent intent = new Intent(StudentClassActivity.this, ClassMemberActivity.class);
                    intent.putExtra("classId", classBean.getClassId());
                    intent.putExtra("studentId", classBean.getStudentId());
                    intent.putExtra("studentName", classBean.getName());
                    intent.putExtra("familyId", familyId);
                    // Started for a result so that onActivityResult can close this page when the
                    // member screen returns RESULT_OK.
                    startActivityForResult(intent, REQUEST_MEMBER_CODE);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // familyId has to be read before loadClassInfo, because the request is built from it.
        familyId = getIntent().getStringExtra("familyId");
        loadClassInfo();
    }

    public final void loadClassInfo() {
        RopeApi.getStudentClassInfo(familyId, new ResponseCallback<BaseResponse<StudentClassBean>>() {
            @Override
            public void onSuccess(BaseResponse<StudentClassBean> response) {
                // Assigned even when the response carries no data, so a null result leaves both
                // entries inert and the labels unchanged.
                classBean = response.getData();
                if (classBean != null) {
                    schoolNameView.setText(classBean.getOrganizationName());
                    classNameView.setText(classBean.getClassName());
                    studentNameView.setText(classBean.getName());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the server message is shown; classBean keeps whatever it held
                // before, which is null on the first load.
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result falls through and the page stays open.
        super.onActivityResult(requestCode, resultCode, data);
        // The student left the class, so this page has nothing more to show.
        if (requestCode == REQUEST_MEMBER_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
