/*
 * Multi-select chip list over seven fixed tag strings. selectedTags holds the chosen ones; a tap
 * toggles membership and redraws that chip, and getTagList copies the keys out for
 * FeelPickerDialog to submit.
 */
package app.feel;

import android.view.View;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.view.SmartTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;

public class TagSelectionAdapter extends BaseListAdapter<String> {

    /**
     * 存储已选中的标签集合
     * Key: 标签文本，Value: 标签文本（与Key相同，用于快速查找）
     */
    public Map<String, String> selectedTags = new HashMap<>();

    /**
     * Added in display order. Selection is keyed by text, so two equal strings would share one
     * selection state.
     */
    public TagSelectionAdapter() {
        // 初始化标签列表
        add("生活琐事");
        add("工作压力");
        add("感情生活");
        add("身体欠佳");
        add("学习压力");
        add("无言以对");
        add("其他");
    }

    /**
     * 获取已选中的标签列表
     *
     * @return 已选中标签的文本列表
     */
    public List<String> getTagList(){
        // A new list is built on each call, so changing it does not affect the selection. Its
        // order follows the HashMap's iteration, not the display order.
        List<String> feelTagBeans = new ArrayList<>();

        // 从selectedTags中提取所有标签文本
        Set<String> set = selectedTags.keySet();
        for (String string : set){
            feelTagBeans.add(string);
        }

        return feelTagBeans;
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.D1;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // 获取标签文本视图
        SmartTextView textView = (SmartTextView) holder.getView(AppResources.Id.S2);
        // 获取当前标签文本
        String tag = getItem(position);
        textView.setText(tag);

        // 根据标签是否已选中设置不同的样式
        if (selectedTags.containsKey(tag)){
            // 已选中状态：使用主题色背景和文字，提供视觉反馈
            textView.setSmartBgColor(context.getResources().getColor(AppResources.Color2.T3));
            textView.setTextColor(context.getResources().getColor(AppResources.Color2.R7));
        } else {
            // 未选中状态：使用次要背景和文字颜色
            textView.setSmartBgColor(context.getResources().getColor(AppResources.Color2.k7));
            textView.setTextColor(context.getResources().getColor(AppResources.Color2.T3));
        }

        // 设置标签点击事件，实现选中/取消选中切换
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            // The handler is replaced on each bind, so it refers to the tag and position of the
            // latest binding; notifyItemChanged then rebinds that chip with its new colors.
            @Override
            public void onSingleClick(View v) {
                // 切换选中状态
                if (selectedTags.containsKey(tag)){
                    selectedTags.remove(tag);
                } else {
                    selectedTags.put(tag, tag);
                }
                // 通知该项变化，更新UI
                notifyItemChanged(position);
            }
        });
    }

    public Map<String, String> getSelectedTags() {
        // Returns the live map, not a copy, so changes made through it alter what the chips show
        // on their next bind.
        return selectedTags;
    }
}
