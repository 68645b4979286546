/*
 * Binds each device record into a list row that shows location, name, temperature, humidity and
 * comfort labels, and passes row taps to the subclass through onItemClick. onBindViewHolder looks
 * up the row's views and styles the backgrounds by thermometer model. It then reads a per-device
 * Fahrenheit flag from global preferences, keyed by the colon-formatted MAC, and fills the texts,
 * using "--" for blank readings. Last, it hands the raw readings to updateStatusText.
 * removeDeviceById edits the adapter's backing list in place.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.common.ui.TemperatureUnits;
import app.config.AppConfig;
import app.evvevo.R;
import app.utils.DensityUtils;
import app.utils.MacUtil;
import app.utils.NumberUtil;

import com.quatatix.smart.core.databean.EquipmentDeviceBean;

import data.SmartConfig;

public abstract class EquipmentAdapter extends BaseListAdapter<EquipmentDeviceBean> {

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TextView deviceSsid = (TextView) holder.getView(R.id.tv_location);
        TextView deviceName = (TextView) holder.getView(R.id.tv_equip_name);
        TextView deviceTemp = (TextView) holder.getView(R.id.tv_temp);
        TextView deviceTempStatus = (TextView) holder.getView(R.id.tv_temp_status);
        TextView deviceTempUnit = (TextView) holder.getView(R.id.tv_temp_unit);
        TextView deviceHumidity = (TextView) holder.getView(R.id.tv_humidity);
        TextView deviceHumidityStatus = (TextView) holder.getView(R.id.tv_humidity_status);
        FrameLayout deviceTempLayout = (FrameLayout) holder.getView(R.id.fl_temp_bg);
        RelativeLayout deviceTempItem = (RelativeLayout) holder.getView(R.id.rl_item_top);
        final TextView deviceTempLevel = (TextView) holder.getView(R.id.tv_model_tag);

        EquipmentDeviceBean device = getItem(position);

        // Model 2 changes three things: the tag becomes visible, the temperature block gets a
        // fixed color, and updateStatusText uses a different comfort range.
        final boolean isBold = device.getThermometerModel() == 2;

        GradientDrawable gradientDrawableCommon = new GradientDrawable();
        // Alpha 7 out of 255 on black gives a faint tint. The radii array holds x/y pairs for
        // top-left, top-right, bottom-right and bottom-left, so only the two top corners are
        // rounded at 10dp.
        gradientDrawableCommon.setColor(ColorUtils.setAlphaComponent(Color.parseColor("#000000"), 7));
        gradientDrawableCommon.setCornerRadii(new float[] {DensityUtils.dpToPx(context, 10),
                DensityUtils.dpToPx(context, 10),
                DensityUtils.dpToPx(context, 10),
                DensityUtils.dpToPx(context, 10),
                0, 0, 0, 0});

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dpToPx(context, 10));
        if (isBold) {
            deviceTempLevel.setVisibility(View.VISIBLE);
            gradientDrawable.setColor(Color.parseColor("#FC95A0"));
        } else {
            // INVISIBLE keeps the tag's layout space, unlike GONE.
            deviceTempLevel.setVisibility(View.INVISIBLE);
            gradientDrawable.setColor(AppConfig.getThemeColor());
        }
        deviceTempItem.setBackground(gradientDrawableCommon);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        deviceTempLayout.setBackground(gradientDrawable);

        deviceSsid.setText(device.getLocation());
        deviceName.setText(device.getEquipName());
        String mac = MacUtil.formatMacAddress(device.getMac());

        // The MAC is formatted with colons first, so a device stored with or without colons
        // resolves to the same preference key. A missing key defaults to false, which shows
        // Celsius.
        boolean isUseHsd = SmartConfig.getGlobalPrefs().getBoolean("thermometer_hsd_open_" + mac, false);
        if (isUseHsd) {
            deviceTempUnit.setText("℉");
            if (TextUtils.isEmpty(device.getTemp())) {
                deviceTemp.setText("--");
            } else {
                // With the Fahrenheit flag set, the stored reading goes through
                // TemperatureUnits.convert; the other branch shows it unchanged.
                deviceTemp.setText(TemperatureUnits.convert(device.getTemp()));
            }
        } else {
            deviceTempUnit.setText("℃");
            if (TextUtils.isEmpty(device.getTemp())) {
                deviceTemp.setText("--");
            } else {
                deviceTemp.setText(device.getTemp());
            }
        }
        if (TextUtils.isEmpty(device.getHumidity())) {
            deviceHumidity.setText("--");
        } else {
            deviceHumidity.setText(device.getHumidity());
        }
        // The raw stored temperature is passed, not the displayed one, so the comfort ranges
        // compare against the same value whichever unit is shown.
        updateStatusText(device.getTemp(), device.getHumidity(), deviceTempStatus, deviceHumidityStatus, isBold);
        // Each bind sets a new listener on the row that captures this position's device, replacing
        // the listener from any earlier bind of the recycled view.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                onItemClick(device);
            }
        });
    }


    /**
     * Returns before touching either label if either reading is blank, so both labels keep
     * whatever text they already had.
     */
    public final void updateStatusText(String temp, String humidity, TextView tempStatus, TextView humidityStatus, boolean isBold) {
        if (TextUtils.isEmpty(temp) || TextUtils.isEmpty(humidity)) {
            return;
        }
        // NumberUtil.parseFloat turns unparseable text into 0, so non-numeric humidity counts as
        // dry and temperature as 0.
        float tempF = NumberUtil.parseFloat(temp);
        float humidityF = NumberUtil.parseFloat(humidity);
        // The range is inclusive: 18 to 20 by default and 20 to 22 for model 2. For example, 20.0
        // is comfortable in both, while 21.5 is comfortable only for model 2.
        float minTemp = 18f;
        float maxTemp = 20f;
        if (isBold) {
            minTemp = 20f;
            maxTemp = 22f;
        }
        if (minTemp <= tempF && tempF <= maxTemp) {
            tempStatus.setText("舒适");
        } else {
            tempStatus.setText("不舒适");
        }
        // Humidity from 0 to 40 inclusive gets the dry label. Anything above 40, and also any
        // negative value, gets the other label.
        if (0 <= humidityF && humidityF <= 40) {
            humidityStatus.setText("干燥");
        } else {
            humidityStatus.setText("湿润");
        }
    }

    public abstract void onItemClick(EquipmentDeviceBean device);

    @Override
    public int getLayoutId() {
        return R.layout.item_equipment_device;
    }

    /**
     * Compares each item's id with equals, so every item checked must have a non-null id.
     */
    public void removeDeviceById(String id) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getId().equals(id)) {
                getData().remove(i);
            }
        }
    }
}
