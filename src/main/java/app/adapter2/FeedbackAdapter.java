/*
 * Lists the user's feedback entries with description, question time and a state badge. A row click
 * opens FeedbackDetailActivity with the whole bean attached to the intent.
 */
package app.adapter2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatix.smart.core.databean.MyFeedbackBean;
import com.quatatix.smart.core.ui.FeedbackDetailActivity;
import com.quatatix.smart.core.view.SmartTextView;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import core.R;

public class FeedbackAdapter extends BaseListAdapter<MyFeedbackBean> {

    @Override
    public int getLayoutId() {
        return R.layout.item_feedback;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TextView descriptionView = (TextView) holder.getView(R.id.tv_description);
        TextView questionTimeView = (TextView) holder.getView(R.id.tv_question_time);
        SmartTextView stateView = (SmartTextView) holder.getView(R.id.tv_state);

        MyFeedbackBean bean = getItem(position);
        descriptionView.setText(bean.getDescription());
        questionTimeView.setText(bean.getQuestionTime());
        // Only the state codes "1" and "2" set the badge. Any other value leaves the badge's text
        // and colours as an earlier bind of this recycled view left them. getStateName() must not
        // be null, since equals is called on it.
        if (bean.getStateName().equals("1")) {
            stateView.setText(R.string.feedback_state_1);
            stateView.setTextColor(context.getResources().getColor(R.color.feedback_state_1));
            stateView.setSmartBorderColor(context.getResources().getColor(R.color.feedback_state_1));
        } else if (bean.getStateName().equals("2")) {
            stateView.setText(R.string.feedback_state_2);
            stateView.setTextColor(context.getResources().getColor(R.color.feedback_state_2));
            stateView.setSmartBorderColor(context.getResources().getColor(R.color.feedback_state_2));
        }

        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, FeedbackDetailActivity.class);
                // The bean goes into the intent under the key "feedbackInfo", so MyFeedbackBean
                // must be a type that Intent.putExtra accepts, such as Serializable or Parcelable.
                intent.putExtra("feedbackInfo", bean);
                context.startActivity(intent);
            }
        });
    }
}
