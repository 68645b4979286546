/*
 * Backs a single-choice list of strings in which the last row is a custom entry that the user can
 * fill with free text. selectedIndex and customText hold the selection. Binding reads them to pick
 * each row's label and colours, and a row click writes them. getSelectedValue turns them back into
 * a string and hands it to the subclass through onValueSelected. setSelectedValue lets a caller
 * preselect either a listed string or free text.
 */
package app.adapter2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.view.SmartTextView;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import core.R;
import app.dialog2.TextInputDialog;

/**
 *  单选适配器类
 *  使用该类进行单项元素选择的操作
 */
public abstract class ChoiceAdapter extends BaseListAdapter<String> {
    //当前被选中的元素的下标，<0代表尚未有选中元素
    public int selectedIndex = -1;
    //选中元素的高亮颜色
    public int highlightColor = Color.BLUE;
    //自定义输入的文本
    public String customText;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns null while nothing is selected or the index is out of range. For the custom row it
     * returns customText rather than the row's own label, so it can also be null before any text
     * is confirmed.
     */
    public String getSelectedValue() {
        if (selectedIndex >= 0 && selectedIndex < getItemCount()) {
            if (isLastPosition(selectedIndex)) {
                return customText;
            } else {
                return getItem(selectedIndex);
            }
        } else {
            return null;
        }
    }

    /**
     * Selects the item equal to value. A value that is not in the list becomes the text of the
     * custom entry, the last position, and selects it.
     */
    public void setSelectedValue(String value) {
        // With data ["A", "B", "Other"], value "B" gives index 1, and "C" gives -1 and falls into
        // the custom branch below.
        selectedIndex = getData().indexOf(value);
        if (selectedIndex < 0) {
            // On an empty list this stays -1, so nothing is selected and customText is still
            // stored.
            selectedIndex = getItemCount() - 1;
            customText = value;
        }
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_choice;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SmartTextView nameView = (SmartTextView) holder.getView(R.id.tv_choice);

        String bean = getItem(position);
        // Once the custom row has text, that text replaces the row's placeholder label from the
        // data.
        if (isLastPosition(position) && !TextUtils.isEmpty(customText)) {
            nameView.setText(customText);
        } else {
            nameView.setText(bean);
        }

        // This check comes before the selection check, so a custom row without text keeps the
        // white unselected look even when selectedIndex points at it. It only turns to the
        // highlight colour after text is confirmed.
        if (isLastPosition(position) && TextUtils.isEmpty(customText)) {
            nameView.setSmartBgColor(context.getResources().getColor(R.color.white));
            nameView.setSmartBorderColor(context.getResources().getColor(R.color.item_border));
            nameView.setTextColor(context.getResources().getColor(R.color.text_normal));
        } else if (position == selectedIndex) {
            nameView.setSmartBgColor(highlightColor);
            nameView.setSmartBorderColor(highlightColor);
            nameView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            nameView.setSmartBgColor(context.getResources().getColor(R.color.item_border));
            nameView.setSmartBorderColor(context.getResources().getColor(R.color.item_border));
            nameView.setTextColor(context.getResources().getColor(R.color.text_normal));
        }

        if (isLastPosition(position)) {
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The row is selected and reported before the dialog opens, so onValueSelected
                    // first receives the old customText (possibly null). It is called again only
                    // if non-empty text is confirmed.
                    selectedIndex = position;
                    notifyDataSetChanged();
                    onValueSelected(getSelectedValue());

                    new TextInputDialog(context) {

                        @Override
                        public void onTextConfirmed(String text) {
                            // Empty input is ignored, which leaves the previous customText and the
                            // selection of this row in place.
                            if (!TextUtils.isEmpty(text)) {
                                customText = text;
                                notifyDataSetChanged();
                                onValueSelected(getSelectedValue());
                            }
                        }

                    }.show();
                }
            });
        } else {
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                    onValueSelected(getSelectedValue());
                }
            });
        }
    }

    //子类实现
    public abstract void onValueSelected(String value);
}
