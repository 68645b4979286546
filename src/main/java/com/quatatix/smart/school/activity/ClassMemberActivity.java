package com.quatatix.smart.school.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.school.list.StudentMemberAdapter;
import app.school.list.TeacherMemberAdapter;
import app.api.ResponseCallback;
import app.api.RopeApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.common.ui.ActivityHelper;
import app.common.ui.BitmapUtils;
import app.dialog.ShareCardDialog;
import app.dialog2.ConfirmDialog2;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.ClassMemberBean;
import com.quatatix.smart.core.databean.school.ClassQrcodeBean;

import res.R;

public class ClassMemberActivity extends BaseActivity {
    public TextView quitBtn;
    public TextView codeBtn;
    public RecyclerView teacherView, memberView;
    public TextView schoolName;
    public TextView className;
    public ClassMemberBean bean;
    public TeacherMemberAdapter teacherAdapter;
    public StudentMemberAdapter memberAdapter;
    public int studentId;
    public int classId;
    public String familyId;
    public String studentName;
    public String qrContent;

    @Override
    public void initData(Bundle savedInstanceState) {
        studentId = getIntent().getIntExtra("studentId", 0);
        classId = getIntent().getIntExtra("classId", 0);
        studentName = getIntent().getStringExtra("studentName");
        familyId = getIntent().getStringExtra("familyId");
        if (TextUtils.isEmpty(familyId)) {
            familyId = "0";
        }

        teacherAdapter = new TeacherMemberAdapter();
        memberAdapter = new StudentMemberAdapter();
        teacherView.setLayoutManager(new GridLayoutManager(this, 3));
        teacherView.setAdapter(teacherAdapter);
        memberView.setLayoutManager(new GridLayoutManager(this, 4));
        memberView.setAdapter(memberAdapter);
        loadClassMembers();
        loadQrCode();
    }

    @Override
    public void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        quitBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showQuitDialog();
            }
        });

        codeBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                showQrCode();
            }
        });
    }

    @Override
    public void initViews() {
        quitBtn = (TextView) findViewById(R.id.tv_quit);
        codeBtn = (TextView) findViewById(R.id.tv_code);
        memberView = (RecyclerView) findViewById(R.id.rv_student);
        teacherView = (RecyclerView) findViewById(R.id.rv_teacher);
        schoolName = (TextView) findViewById(R.id.tv_school_name);
        className = (TextView) findViewById(R.id.tv_class_name);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_member;
    }

    public final void showQrCode() {
        if (bean != null) {
            if (TextUtils.isEmpty(qrContent)) {
                loadQrCode();
            } else {
                ShareCardDialog shareCardDialog = new ShareCardDialog(this);
                shareCardDialog.setName(bean.getClassName());
                shareCardDialog.setTitle(bean.getOrganizationName());
                shareCardDialog.setCode(bean.getClassCode());
                if (bean.getStudentVOList() != null) {
                    shareCardDialog.setJoinedCount("" + bean.getStudentVOList().size());
                } else {
                    shareCardDialog.setJoinedCount("0");
                }
                shareCardDialog.setSubtitle(studentName);
                Bitmap logo = BitmapFactory.decodeResource(getResources(), ActivityHelper.getQrLogoResId());
                shareCardDialog.setImage(BitmapUtils.transformBitmap(qrContent, 250, Color.BLACK, logo));
                shareCardDialog.show();
            }
        } else {
            loadClassMembers();
        }
    }

    public final void showQuitDialog() {
        if (bean == null) {
            return;
        }
        ConfirmDialog2 dialog2 = new ConfirmDialog2(this) {
            @Override
            public void onConfirm() {
                quitClass();
            }

            @Override
            public void onCancel() {
            }
        };
        dialog2.setMessage("确定要退出" + bean.getClassName() + "吗？");
        dialog2.setSubtitle("一但退出班级，老师将收不到你的跳绳信息");
        dialog2.cancelView.setTextColor(Color.parseColor("#FF6132"));
        dialog2.confirmView.setText("取消");
        dialog2.cancelView.setText("确认退出");
        dialog2.show();
    }

    public final void loadClassMembers() {
        RopeApi.getClassManagement(classId + "", studentId + "", new ResponseCallback<BaseResponse<ClassMemberBean>>() {
            @Override
            public void onSuccess(BaseResponse<ClassMemberBean> response) {
                bean = response.getData();
                if (bean != null) {
                    teacherAdapter.addAll(bean.getTeacherVOList());
                    teacherAdapter.notifyDataSetChanged();
                    memberAdapter.addAll(bean.getStudentVOList());
                    memberAdapter.notifyDataSetChanged();
                    schoolName.setText(teacherAdapter.getItemCount() + memberAdapter.getItemCount() + "人|" + bean.getOrganizationName());
                    className.setText(bean.getClassName());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }

    public final void quitClass() {
        RopeApi.quitClass(classId + "", familyId, new ResponseCallback<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
                ToastUtil.showToast(getApplication(), "退出班级");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }

    public final void loadQrCode() {
        RopeApi.getClassQrcode(classId + "", new ResponseCallback<BaseResponse<ClassQrcodeBean>>() {
            @Override
            public void onSuccess(BaseResponse<ClassQrcodeBean> response) {
                if (response.getData() != null) {
                    qrContent = response.getData().getUrl();
                    if (TextUtils.isEmpty(qrContent)) {
                        ToastUtil.showToast(getApplication(), "二维码内容为空");
                    }
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplication(), msg);
            }
        });
    }
}
