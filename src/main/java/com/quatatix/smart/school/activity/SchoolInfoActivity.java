/*
 * A form where the user enters a real name, picks a school, and picks a grade and class, then
 * moves on to JoinClassActivity with those values. The school choice comes back from
 * SelectSchoolActivity through onActivityResult. Grades load from the server into a
 * ClassPickerDialog. A scanned class QR code takes the user to ScanJoinClassActivity instead.
 * updateSubmitState enables submit only when the name, the school and the class are all set, and
 * it runs after each of them changes. initViews also queues a task in the shared TaskQueue that
 * finishes this screen.
 */
package com.quatatix.smart.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.RopeApi;
import app.api.ResponseCallback;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.dialog.ClassPickerDialog;
import app.res.R;
import app.task.Task;
import app.task.TaskQueue;
import app.utils.NumberUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.ClassGradeBean;
import com.quatatix.smart.core.databean.school.ScanQrcodeClassInfoBean;
import com.quatatix.smart.core.ui.ScannerActivity;

public class SchoolInfoActivity extends BaseActivity {

    /**
     * onActivityResult accepts any result code for this request. That matters because
     * SelectSchoolActivity answers with 99 rather than RESULT_OK.
     */
    public static final int REQUEST_SCHOOL_CODE = 0x63;

    /**
     * Matched in onActivityResult to pick up a class QR code read by ScannerActivity.
     */
    public static final int REQUEST_SCAN_CODE = 0x65;

    public EditText realNameInput;
    public RelativeLayout schoolLayout, gradeLayout;
    public TextView schoolNameView, gradeView, submitButton;
    /**
     * Null until the grade list arrives; a tap on the grade row reloads it while it is still null.
     */
    public ClassGradeBean gradeData;

    /**
     * Queued in the shared TaskQueue; JoinCallback calls runTasks on that queue after a successful
     * join.
     */
    public Task backPressListener;
    public ImageView backButton;
    public ImageView scanButton;


    public ClassPickerDialog gradePicker;

    public String className;
    public String gradeName;
    /**
     * Kept as the raw string extra. It goes unchanged to JoinClassActivity and is parsed to a long
     * only on the scan path.
     */
    public String familyId;


    public String schoolName, schoolArea;
    /**
     * 0 until a school is picked, and also when the result carries no schoolId.
     */
    public int schoolId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_info;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts disabled; only updateSubmitState turns it on.
        submitButton.setEnabled(false);
        familyId = getIntent().getStringExtra("familyId");
    }

    @Override
    public void initListeners() {
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitJoin();
            }
        });
        submitButton.setSelected(false);
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
        // 扫描班级二维码加入
        scanButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(SchoolInfoActivity.this, ScannerActivity.class);
                startActivityForResult(intent, REQUEST_SCAN_CODE);
            }
        });
        schoolLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(SchoolInfoActivity.this, SelectSchoolActivity.class);
                startActivityForResult(intent, REQUEST_SCHOOL_CODE);
            }
        });
        gradeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A missing grade list starts a reload, but the picker is shown at once with
                // whatever data it already has until the reply calls setData.
                if(gradeData == null) {
                    loadGradeList();
                }
                gradePicker.show();
            }
        });

        realNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked again after each edit, so clearing the name disables submit again.
                updateSubmitState();
            }
        });
    }

    @Override
    public void initViews() {
        realNameInput = findViewById(R.id.real_name);
        schoolLayout = findViewById(R.id.school_layout);
        gradeLayout = findViewById(R.id.grade_layout);
        schoolNameView = findViewById(R.id.selected_school);
        gradeView = findViewById(R.id.grade_class);
        submitButton = findViewById(R.id.submit);
        backButton = findViewById(R.id.back);
        scanButton = findViewById(R.id.scan);

        // Confirming stores the grade and class names and shows them joined in one row, for
        // example grade A and class B give AB. It then checks submit again, since a class is one
        // of its three conditions.
        gradePicker = new ClassPickerDialog(this) {
            @Override
            public void onConfirm(String gradeName, String className, int gradeIndex, int classIndex) {
                setClassName(SchoolInfoActivity.this, className);
                setGradeName(SchoolInfoActivity.this, gradeName);
                getGradeView(SchoolInfoActivity.this).setText(gradeName + className);
                updateSubmitStateOf(SchoolInfoActivity.this);
            }
        };
        // Loaded up front so the picker usually has data before the first tap on the grade row.
        loadGradeList();
        // Listeners are attached only after every view is found and gradePicker exists, because
        // the grade row's listener uses gradePicker.
        initListeners();

        // When the shared queue runs this task, it closes this form.
        backPressListener = new Task(true) {
            @Override
            public void run() {
                finish();
            }
        };
        TaskQueue.getInstance().addTask(backPressListener);
    }


    public final void loadGradeList() {
        // The "0" argument is sent as is. The reply stores gradeData and fills the picker from it,
        // so both hold the same list.
        RopeApi.getClassGrade("0", new ResponseCallback<BaseResponse<ClassGradeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ClassGradeBean> response) {
                setGradeData(SchoolInfoActivity.this, response.getData());
                getGradePicker(SchoolInfoActivity.this).setData(getGradeData(SchoolInfoActivity.this));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }

    /**
     * These static accessors let the anonymous callbacks and dialogs reach this instance's fields.
     */
    public static ClassGradeBean getGradeData(SchoolInfoActivity activity) {
        return activity.gradeData;
    }

    public static void setGradeData(SchoolInfoActivity activity, ClassGradeBean gradeData) {
        activity.gradeData = gradeData;
    }

    public static ClassPickerDialog getGradePicker(SchoolInfoActivity activity) {
        return activity.gradePicker;
    }

    public static void setClassName(SchoolInfoActivity activity, String className) {
        activity.className = className;
    }

    public static void setGradeName(SchoolInfoActivity activity, String gradeName) {
        activity.gradeName = gradeName;
    }

    public static TextView getGradeView(SchoolInfoActivity activity) {
        return activity.gradeView;
    }

    public static boolean updateSubmitStateOf(SchoolInfoActivity activity) {
        return activity.updateSubmitState();
    }

    public final boolean updateSubmitState() {
        // Submit is enabled only when all three hold. A name typed and a school picked with no
        // class confirmed gives false. gradeName is not checked, and a name of spaces counts as
        // filled.
        boolean enable = !TextUtils.isEmpty(realNameInput.getText().toString()) && !TextUtils.isEmpty(schoolName) && !TextUtils.isEmpty(className);
        submitButton.setEnabled(enable);
        return enable;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The school result is read whenever data is present, whatever resultCode is. Leaving the
        // picker without a result gives null data, which is ignored.
        if(requestCode == REQUEST_SCHOOL_CODE && data != null){
            schoolName = data.getStringExtra("schoolName");
            schoolId = data.getIntExtra("schoolId", 0);
            schoolArea = data.getStringExtra("schoolArea");
            schoolNameView.setText(schoolName);
            updateSubmitState();
        } else if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK && data != null) {
            loadScanClassInfo(data.getStringExtra("qrcodeContent"));
        }
    }

    /**
     * The class QR code holds the address of the class's info. The class found there is joined
     * on ScanJoinClassActivity, which this screen stays under.
     */
    public final void loadScanClassInfo(String url) {
        // A reply with no data does nothing. familyId is parsed with NumberUtil here because
        // ScanJoinClassActivity reads it as a long extra.
        RopeApi.getScanClassInfo(url, new ResponseCallback<BaseResponse<ScanQrcodeClassInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<ScanQrcodeClassInfoBean> response) {
                ScanQrcodeClassInfoBean bean = response.getData();
                if (bean != null) {
                    Intent intent = new Intent(SchoolInfoActivity.this, ScanJoinClassActivity.class);
                    intent.putExtra("schoolName", bean.getOrganizationName());
                    intent.putExtra("schoolArea", bean.getLoc());
                    intent.putExtra("className", bean.getClassName());
                    intent.putExtra("classId", bean.getClassId());
                    intent.putExtra("classSize", bean.getClassSize());
                    intent.putExtra("familyId", NumberUtil.parseLong(familyId));
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }

    public final void submitJoin(){
        // Checks the same three fields as updateSubmitState, in the order name, school, class. A
        // toast names the first one missing.
        String name = realNameInput.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.showToast(this, "请填写真实姓名");
            return;
        }
        if(TextUtils.isEmpty(schoolName)){
            ToastUtil.showToast(this, "请选择所在学校");
            return;
        }

        if(TextUtils.isEmpty(className)){
            ToastUtil.showToast(this, "请选择所在年级和班级");
            return;
        }

        // gradeName is passed even if null. schoolId goes as an int and familyId as the original
        // string.
        Intent intent = new Intent(this, JoinClassActivity.class);
        intent.putExtra("schoolName", schoolName);
        intent.putExtra("schoolId", schoolId);
        intent.putExtra("schoolArea", schoolArea);
        intent.putExtra("className", className);
        intent.putExtra("gradeName", gradeName);
        intent.putExtra("name", name);
        intent.putExtra("familyId", familyId);
        startActivity(intent);
    }

    /**
     * Static entry points into the same methods for code that holds only an instance.
     */
    public static void loadGradeListOf(SchoolInfoActivity activity) {
        activity.loadGradeList();
    }

    public static void submitJoinOf(SchoolInfoActivity activity) {
        activity.submitJoin();
    }
}
