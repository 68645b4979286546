/*
 * Shows help categories as chips, one of which is selected by its type value rather than its
 * position. A click stores the clicked bean's type and redraws every chip, so the highlight
 * follows the selection.
 */
package app.adapter2;

import android.view.View;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.HelpTypeBean;
import com.quatatix.smart.core.view.SmartTextView;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import core.R;

public class HelpTypeAdapter extends BaseListAdapter<HelpTypeBean> {
    /**
     * Matched against HelpTypeBean.getType(). It defaults to 0, so a bean of type 0 appears
     * selected until a caller sets another value.
     */
    public int selectedType;
    /**
     * Defaults to 0 until setHighlightColor is called, and it is used for both the selected fill
     * and the unselected outline and text.
     */
    public int highlightColor;

    @Override
    public int getLayoutId() {
        return R.layout.item_help_type;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SmartTextView nameView = (SmartTextView) holder.getView(R.id.tv_type_name);

        HelpTypeBean bean = getItem(position);
        nameView.setText(bean.getName());

        // The selected style sets only fill and text colour. The border keeps whatever the
        // unselected branch last gave this view, which is the same highlightColor.
        if (bean.getType() == selectedType) {
            nameView.setTextColor(context.getResources().getColor(R.color.white));
            nameView.setSmartBgColor(highlightColor);
        } else {
            nameView.setSmartBorderColor(highlightColor);
            nameView.setTextColor(highlightColor);
            nameView.setSmartBgColor(context.getResources().getColor(R.color.white));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedType(bean.getType());
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }
}
