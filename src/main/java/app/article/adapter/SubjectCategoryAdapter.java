/*
 * Shows subject categories as cards, each with a top-rounded cover image, a name and an
 * introduction. Tapping a card opens SunriSubjectDetailActivity for that category, and the whole
 * bean travels in the intent extras under the key "articleCategory".
 */
package app.article.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.article.R;
import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.GlideImageLoader;
import app.common.ui.ItemViewHolder;

import com.quatatix.smart.article.activity.SunriSubjectDetailActivity;
import com.quatatix.smart.core.databean.article.ArticleCategoryBean;

public class SubjectCategoryAdapter extends BaseListAdapter<ArticleCategoryBean> {

    public SubjectCategoryAdapter() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_subject_category;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ImageView topIconImage = (ImageView) holder.getView(R.id.iv_subject_icon);
        TextView subjectName = (TextView) holder.getView(R.id.tv_subject_name);
        TextView subjectIntroduction = (TextView) holder.getView(R.id.tv_subject_introduction);

        ArticleCategoryBean item = getItem(position);
        String iconUrl = item.getIconUrl();

        subjectName.setText(item.getName());
        subjectIntroduction.setText(item.getIntroduction());

        GlideImageLoader.loadImageTopRounded(
                context,
                iconUrl,
                topIconImage,
                10);

        // The listener captures the bean bound here, so a tap opens the category shown at bind
        // time even after the holder is reused.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, SunriSubjectDetailActivity.class);
                // Putting an object in an intent compiles only for Parcelable or Serializable
                // types, so the bean must remain one of those for this extra to work.
                intent.putExtra("articleCategory", item);
                context.startActivity(intent);
            }
        });
    }
}
