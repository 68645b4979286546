/*
 * Lets the user name a newly found device and pick a room for it, then binds it through
 * DataCenterApi. The MAC and Bluetooth name arrive as intent extras from the search screen. The
 * room adapter's selection callback and the name field's text watcher both call
 * refreshConfirmState. That method stores the selected room and the name, and it enables the
 * confirm button only when both are non-empty. On confirm, a successful bind shows a toast and
 * closes the screen; a failure shows the returned message and leaves the form as it is.
 */
package com.quatatix.smart.evvevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ChoiceAdapter;

import app.api.DataCenterApi;
import app.api.ResponseCallback;

import app.base.BaseActivity;

import app.callback.DebouncedClickListener;

import com.quatatix.smart.core.api.response.BaseResponse;
import com.quatatix.smart.core.databean.EquipmentBindBean;
import com.quatatix.smart.core.view.SmartEditText;
import com.quatatix.smart.core.view.SmartTextView;

import app.common.ui.HalfSpacingItemDecoration;

import app.config.AppConfig;

import evvevo.R;

import app.utils.DensityUtils;
import app.utils.ToastUtil;

public class SelectRoomActivity extends BaseActivity {

    public final String roomTag = "灭蚊灯";

    public RecyclerView roomList;
    public SmartTextView confirmButton;
    public SmartEditText nameInput;

    public ChoiceAdapter roomAdapter;
    /**
     * Updated by refreshConfirmState; bindEquipment sends it as the room name.
     */
    public String selectedRoom;
    /**
     * Cached by refreshConfirmState for its enable check; bindEquipment reads the field again
     * instead of using this value.
     */
    public String nameText;
    public String mac;
    public String bleName;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mac = intent.getStringExtra("mac");
        bleName = intent.getStringExtra("bleName");

        // Three columns; the decoration is given the same column count, with 20 dp converted to
        // pixels as the spacing.
        roomList.setLayoutManager(new GridLayoutManager(this, 3));
        roomList.addItemDecoration(new HalfSpacingItemDecoration(DensityUtils.dp2px(this, 20.0F), 3));
        // Every selection change rechecks the confirm state, so picking a room enables the button
        // if a name is already typed.
        roomAdapter = new ChoiceAdapter() {
            @Override
            public void onValueSelected(String value) {
                refreshConfirmState();
            }
        };
        roomAdapter.setHighlightColor(AppConfig.getThemeColor());
        roomAdapter.add("客厅");
        roomAdapter.add("房间");
        roomAdapter.add("餐厅");
        roomAdapter.add("卫生间");
        roomAdapter.add("主卧");
        roomAdapter.add("次卧");
        roomAdapter.add("儿童房");
        roomAdapter.add("婴儿房");
        roomAdapter.add("衣帽间");
        roomAdapter.add("书房");
        roomAdapter.add("工作室");
        // Each option is added as a plain string, and the chosen string is exactly what
        // bindEquipment sends as the room name.
        roomAdapter.add("自定义");
        roomList.setAdapter(roomAdapter);
    }

    @Override
    public void initListeners() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecked after every edit, so clearing the name disables confirm again.
                refreshConfirmState();
            }
        });
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                bindEquipment();
            }
        });
    }

    @Override
    public void initViews() {
        backIcon = findViewById(R.id.iv_back);
        roomList = findViewById(R.id.rv_room);
        confirmButton = findViewById(R.id.tv_confirm);
        nameInput = findViewById(R.id.et_name);
    }

    public final void bindEquipment() {
        // The name is read from the field at click time.
        String equipName = nameInput.getText().toString();
        String roomName = selectedRoom;
        // On failure the screen stays open with the same inputs, so confirm can be pressed again.
        DataCenterApi.bindEquipmentWithGateway(null, roomName, equipName, "13", bleName, mac, mac, null, new ResponseCallback<BaseResponse<EquipmentBindBean>>() {
            @Override
            public void onSuccess(BaseResponse<EquipmentBindBean> response) {
                ToastUtil.showToast(activity, "绑定成功");
                finish();
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // errorMessage is shown as received, and the button stays enabled.
                ToastUtil.showToast(activity, errorMessage);
            }
        });
    }

    // Confirm is enabled only when a room is selected and a name is entered
    public final void refreshConfirmState() {
        // The room is taken fresh from the adapter on every check rather than kept from the
        // selection callback's value.
        selectedRoom = roomAdapter.getSelectedValue();
        // An empty or null room disables the button, and the name is not read at all in that case.
        if (TextUtils.isEmpty(selectedRoom)) {
            confirmButton.setTextColor(getResources().getColor(R.color.text_disabled));
            confirmButton.setSmartBgColor(getResources().getColor(R.color.bg_disabled));
            confirmButton.setEnabled(false);
            return;
        }

        nameText = nameInput.getText().toString();
        if (TextUtils.isEmpty(nameText)) {
            confirmButton.setTextColor(getResources().getColor(R.color.text_disabled));
            confirmButton.setSmartBgColor(getResources().getColor(R.color.bg_disabled));
            confirmButton.setEnabled(false);
            return;
        }

        // The enabled background uses the theme color, the same color used for the room highlight.
        confirmButton.setTextColor(getResources().getColor(R.color.text_enabled));
        confirmButton.setSmartBgColor(AppConfig.getThemeColor());
        confirmButton.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_room;
    }

}
