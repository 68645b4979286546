/*
 * Binds one stored gateway reading to each item_gateway_history row. The time is reparsed from the
 * gateway's underscore pattern and shown to the minute. The temperature is scaled from tenths and
 * rounded to one decimal. Humidity is appended as it arrives, with a percent sign.
 */
package adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.thermometer.response.HistoryResponse;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.utils.DateUtil;
import app.utils.NumberUtil;
import thermometer.R;

/**
 * Readings a gateway stored for one thermometer, newest first as the cloud sends them: time,
 * temperature and humidity.
 */
public class HistoryAdapter extends BaseListAdapter<HistoryResponse.TableBean.ValuesBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_gateway_history;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TextView timeText = holder.getView(R.id.tv_time);
        TextView temperatureText = holder.getView(R.id.tv_temperature);
        TextView humidityText = holder.getView(R.id.tv_humidity);
        HistoryResponse.TableBean.ValuesBean bean = getItem(position);
        // The gateway writes an underscore between date and time, e.g. "2024-05-01_08:30:00".
        timeText.setText(DateUtil.safeFormatDate(bean.getOccurtime(), "yyyy-MM-dd_HH:mm:ss", "yyyy-MM-dd HH:mm"));
        // Temperatures come in tenths of a degree, so 245 shows "24.5℃".
        temperatureText.setText(NumberUtil.roundToString(bean.getTemperature() / 10f, 1) + "℃");
        // Humidity gets no scaling, unlike the temperature, so a value of 56 shows "56%".
        humidityText.setText(bean.getHumidity() + "%");
    }
}
