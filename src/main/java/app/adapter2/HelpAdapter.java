/*
 * Lists help topics by title. A click opens the topic's problem URL in SmartWebViewActivity, with
 * the title passed along.
 */
package app.adapter2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.HelpBean;
import com.quatatix.smart.core.ui.SmartWebViewActivity;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import core.R;

public class HelpAdapter extends BaseListAdapter<HelpBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_help;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TextView titleView = (TextView) holder.getView(R.id.tv_help_title);

        HelpBean bean = getItem(position);
        titleView.setText(bean.getTitle());

        // A plain OnClickListener is used here, not the debounced listener the other adapters use,
        // so quick repeated taps can each start the activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartWebViewActivity.startWithShare(context, bean.getTitle(), bean.getProblemUrl(), true);
            }
        });
    }
}
