/*
 * Binds each RulerInfoBean to a row that shows its name and its value scaled down by ten.
 */
package com.quatatix.smart.ruler;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.RulerInfoBean;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;

/**
 * 测量项列表适配器
 * <p>
 * 显示各测量项的名称和数值
 */
public class RulerItemAdapter extends BaseListAdapter<RulerInfoBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_ruler_info;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // 获取所有View
        TextView nameText = (TextView) holder.getView(R.id.tv_name);
        TextView valueText = (TextView) holder.getView(R.id.tv_value);
        RulerInfoBean bean = getItem(position);
        nameText.setText(bean.getName());
        // A value of 0 or below shows "--". Otherwise the value is divided by 10 and rounded to
        // one decimal, so 1234 becomes "123.4".
        if (bean.getValue() > 0) {
            valueText.setText(app.utils.NumberUtil.roundToString(bean.getValue() / 10f, 1));
        } else {
            valueText.setText("--");
        }
    }
}
