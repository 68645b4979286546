package com.quatatix.smart.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ResponseCallback;
import app.api.RopeApi;
import app.base.BaseActivity;
import app.callback.DebouncedClickListener;
import app.dialog2.ConfirmDialog2;
import app.dialog2.DurationDialog;
import app.dialog2.NumberInputDialog;
import app.dialog2.TimeWheelDialog;
import app.dialog2.WheelPickerDialog;
import app.utils.DateUtil;
import app.utils.ToastUtil;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.school.CreatePkBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import res.R;

public class CreatePKActivity extends BaseActivity {

    public int teamSize = 1;
    public int customCount;
    public int presetCount = 60;
    public LinearLayout customLayout;
    public View customIndicator;
    public LinearLayout presetLayout;
    public View presetIndicator;
    public TextView presetCountText;
    public TextView customCountText;
    public LinearLayout teamSizeLayout;
    public LinearLayout teamSizeAnyLayout;
    public View teamSizeFixedIndicator;
    public View teamSizeAnyIndicator;
    public TextView teamSizeText;
    public View privateIndicator;
    public View publicIndicator;
    public LinearLayout publicLayout;
    public LinearLayout privateLayout;
    public boolean isPublic;
    public TextView startTimeView;
    public TextView endTimeView;
    public String startTime;
    public String endTime;
    public EditText descriptionEdit;
    public TextView descriptionCounter;
    public EditText nameEdit;
    public TextView submitButton;
    public Date startDate;
    public Date endDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_pk;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, 1);
        startDate = calendar.getTime();
        calendar.add(Calendar.HOUR, 1);
        endDate = calendar.getTime();
    }

    @Override
    public void initListeners() {
        presetLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                new DurationDialog(CreatePKActivity.this) {
                    @Override
                    public void onConfirm(int seconds) {
                        presetIndicator.setBackgroundResource(R.drawable.bg_selected);
                        customIndicator.setBackgroundResource(R.drawable.bg_unselected);
                        presetCount = seconds;
                        customCount = 0;
                        presetCountText.setText(DateUtil.formatClock(presetCount));
                        customCountText.setText("");
                    }
                }.show();
            }
        });
        customLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {

                new NumberInputDialog(CreatePKActivity.this) {
                    @Override
                    public void onNumberConfirmed(int number) {
                        if (number < 50 || number > 999) {
                            ToastUtil.showToast(CreatePKActivity.this, "数量必须在50到999个之间");
                        } else {
                            dismiss();
                            customCount = number;
                            presetCount = 0;
                            customIndicator.setBackgroundResource(R.drawable.bg_selected);
                            presetIndicator.setBackgroundResource(R.drawable.bg_unselected);
                            presetCountText.setText("");
                            customCountText.setText(number + "");
                        }
                    }
                }.show();
            }
        });
        teamSizeAnyLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                teamSizeAnyIndicator.setBackgroundResource(R.drawable.bg_selected);
                teamSizeFixedIndicator.setBackgroundResource(R.drawable.bg_unselected);
                teamSizeText.setText("");
                teamSize = 0;
            }
        });
        teamSizeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                WheelPickerDialog wheelPickerDialog = new WheelPickerDialog(CreatePKActivity.this) {
                    @Override
                    public void onConfirm(String label, int position) {
                        teamSize = Integer.parseInt(label);
                        teamSizeText.setText(label);
                        teamSizeFixedIndicator.setBackgroundResource(R.drawable.bg_selected);
                        teamSizeAnyIndicator.setBackgroundResource(R.drawable.bg_unselected);
                    }
                };

                List<String> list = new ArrayList<>();
                for (int i = 1; i < 11; i++) {
                    list.add(i + "");
                }
                wheelPickerDialog.setEntries(list);
                wheelPickerDialog.show();
            }
        });
        privateLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                privateIndicator.setBackgroundResource(R.drawable.bg_selected);
                publicIndicator.setBackgroundResource(R.drawable.bg_unselected);
                isPublic = false;
            }
        });

        publicLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                publicIndicator.setBackgroundResource(R.drawable.bg_selected);
                privateIndicator.setBackgroundResource(R.drawable.bg_unselected);
                isPublic = true;
            }
        });

        startTimeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                TimeWheelDialog timeWheelDialog = new TimeWheelDialog(CreatePKActivity.this) {
                    @Override
                    public void onConfirm(String day, String hour, String minute) {
                        startTime = day + " " + hour + minute;
                        startTimeView.setText(startTime.substring(5).replace(":", ""));
                    }

                    @Override
                    public void onWheelChanged(String day, String hour, String minute) {
                    }
                };
                timeWheelDialog.setStartTime(Integer.parseInt(new SimpleDateFormat("HH").format(startDate)), Integer.parseInt(new SimpleDateFormat("mm").format(startDate)));
                List<String> days = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                for (int i = 0; i < 30; i++) {
                    calendar.setTime(startDate);
                    calendar.add(Calendar.DATE, i);
                    days.add(DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                }
                timeWheelDialog.setItems(days);
                timeWheelDialog.show();
            }
        });

        endTimeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                TimeWheelDialog timeWheelDialog = new TimeWheelDialog(CreatePKActivity.this) {
                    @Override
                    public void onConfirm(String day, String hour, String minute) {
                        endTime = day + " " + hour + minute;
                        endTimeView.setText(endTime.substring(5).replace(":", ""));
                    }

                    @Override
                    public void onWheelChanged(String day, String hour, String minute) {
                    }
                };
                timeWheelDialog.setStartTime(Integer.parseInt(new SimpleDateFormat("HH").format(endDate)), Integer.parseInt(new SimpleDateFormat("mm").format(endDate)));
                List<String> days = new ArrayList<>();
                Calendar calendar = Calendar.getInstance();
                for (int i = 0; i < 30; i++) {
                    calendar.setTime(endDate);
                    calendar.add(Calendar.DATE, i);
                    days.add(DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                }
                timeWheelDialog.setItems(days);
                timeWheelDialog.show();
            }
        });

        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = descriptionEdit.getText().toString();
                if (value == null) {
                    descriptionCounter.setText("0/50");
                } else {
                    descriptionCounter.setText(value.length() + "/50");
                }
            }
        });
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitPk();
            }
        });
    }

    public final void submitPk() {
        String pkName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(pkName)) {
            ToastUtil.showToast(this, "请输入比赛名称");
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast(this, "请选择开始时间");
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(this, "请选择结束时间");
            return;
        }

        if (endTime.compareTo(startTime) <= 0) {
            ToastUtil.showToast(this, "结束时间必须大于开始时间");
            return;
        }
        String start = startTime.replace("时", ":").replace("分", "");
        String end = endTime.replace("时", ":").replace("分", "");
        int session = isPublic ? 1 : 0;
        int size = teamSize;
        int type = customCount == 0 ? 2 : 1;
        int count = customCount;
        int time = presetCount;
        createPk(pkName, start, end, session, size, type, count, time);
    }

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        presetLayout = (LinearLayout) findViewById(R.id.ll_preset);
        customLayout = (LinearLayout) findViewById(R.id.ll_custom);
        customIndicator = findViewById(R.id.v_custom);
        presetIndicator = findViewById(R.id.v_preset);
        presetCountText = (TextView) findViewById(R.id.tv_preset_count);
        customCountText = (TextView) findViewById(R.id.tv_custom_count);
        teamSizeAnyLayout = (LinearLayout) findViewById(R.id.ll_team_size_any);
        teamSizeLayout = (LinearLayout) findViewById(R.id.ll_team_size);
        teamSizeFixedIndicator = findViewById(R.id.v_team_size_fixed);
        teamSizeAnyIndicator = findViewById(R.id.v_team_size_any);
        teamSizeText = (TextView) findViewById(R.id.tv_team_size);
        privateIndicator = findViewById(R.id.v_private);
        publicIndicator = findViewById(R.id.v_public);
        privateLayout = (LinearLayout) findViewById(R.id.ll_private);
        publicLayout = (LinearLayout) findViewById(R.id.ll_public);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        descriptionEdit = (EditText) findViewById(R.id.et_description);
        descriptionCounter = (TextView) findViewById(R.id.tv_description_count);
        nameEdit = (EditText) findViewById(R.id.et_name);
        submitButton = (TextView) findViewById(R.id.tv_submit);
    }

    @Override
    public void onBackPressed() {
        ConfirmDialog2 dialog2 = new ConfirmDialog2(this) {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                finish();
            }
        };
        dialog2.setMessage("提示");
        dialog2.setSubtitle("不继续创建跳绳PK比赛了吗？");
        dialog2.confirmView.setText("返回");
        dialog2.cancelView.setText("继续创建");
        dialog2.show();
    }

    public final void createPk(String name, String startTime, String endTime, int session, int size, int type, int count, int time) {
        RopeApi.createPk(name, startTime, endTime, session, size, type, count, time, new ResponseCallback<BaseResponse<CreatePkBean>>() {
            @Override
            public void onSuccess(BaseResponse<CreatePkBean> response) {
                CreatePkBean bean = response.getData();
                Intent intent = new Intent(CreatePKActivity.this, GameDetailActivity.class);
                intent.putExtra("gameId", bean.getActivityId());
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(getApplicationContext(), msg);
            }
        });
    }
}
