/*
 * Shows equipment devices by name and highlights the one whose MAC address matches selectedMac. A
 * click stores the clicked device's MAC, hands the device to the subclass's onDeviceClick, and
 * then redraws every row so the highlight moves.
 */
package app.adapter2;

import android.view.View;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.EquipmentDeviceBean;
import com.quatatix.smart.core.view.SmartTextView;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import core.R;
import app.utils.MacUtil;

public abstract class EquipmentAdapter extends BaseListAdapter<EquipmentDeviceBean> {
    /**
     * Null means no device is highlighted. It is compared after MAC formatting, so it need not
     * match the bean's exact notation.
     */
    public String selectedMac;

    @Override
    public int getLayoutId() {
        return R.layout.item_equipment;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SmartTextView nameView = (SmartTextView) holder.getView(R.id.tv_equip_name);

        EquipmentDeviceBean bean = getItem(position);
        nameView.setText(bean.getEquipName());

        if (selectedMac != null) {
            // Both addresses pass through MacUtil.formatMacAddress and are compared ignoring case,
            // so the same address written in different case still matches.
            if (MacUtil.formatMacAddress(selectedMac).equalsIgnoreCase(MacUtil.formatMacAddress(bean.getMac()))) {
                nameView.setSmartBgColor(context.getResources().getColor(R.color.selected_bg));
            } else {
                nameView.setSmartBgColor(context.getResources().getColor(R.color.white));
            }
        } else {
            nameView.setSmartBgColor(context.getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The selection is stored before the callback runs, so onDeviceClick already sees
                // the new selectedMac.
                setSelectedMac(bean.getMac());
                onDeviceClick(bean);
                notifyDataSetChanged();
            }
        });
    }

    public abstract void onDeviceClick(EquipmentDeviceBean bean);

    public void setSelectedMac(String selectedMac) {
        this.selectedMac = selectedMac;
    }
}
