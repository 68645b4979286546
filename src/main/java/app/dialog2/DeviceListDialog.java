/*
 * Top-anchored dialog listing devices in a RecyclerView inside a scroll view capped at 280dp tall.
 * The caller fills the list through setDevices, marks one device by MAC through filterByName, and
 * receives taps through onDeviceSelected, which the anonymous EquipmentAdapter forwards to.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.EquipmentAdapter;
import core.R;
import app.utils.DensityUtils;

import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.view.SmartScrollview;

import java.util.List;

public abstract class DeviceListDialog extends BaseDialog {
    public RecyclerView deviceList;
    public EquipmentAdapter adapter;

    public DeviceListDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        SmartScrollview scrollView = findViewById(R.id.list_scroll_view);
        // The 280dp cap is converted to pixels for the screen's density, so a long list scrolls
        // instead of making the dialog taller.
        scrollView.setMaxHeight(DensityUtils.dp2px(context, 280.0F));

        deviceList = findViewById(R.id.device_list);
        adapter = new EquipmentAdapter() {
            @Override
            public void onDeviceClick(EquipmentDeviceBean bean) {
                onDeviceSelected(bean);
            }
        };
        deviceList.setLayoutManager(new LinearLayoutManager(context));
        deviceList.setAdapter(adapter);
    }

    public abstract void onDeviceSelected(EquipmentDeviceBean bean);

    /**
     * Hands the MAC to adapter.setSelectedMac and then redraws every row.
     */
    public void filterByName(String mac) {
        adapter.setSelectedMac(mac);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    public void setDevices(List<EquipmentDeviceBean> devices) {
        // Replaces the whole list: it clears the adapter, adds all the devices, then refreshes
        // every row once.
        adapter.clear();
        adapter.addAll(devices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld_dialog_device_list_layout;
    }
}
