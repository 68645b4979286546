/*
 * Lists language names with a check mark on the selected row and applies the chosen language
 * through LocaleHelper. Rows store only an index, and applyLanguage maps that index to a fixed
 * Locale, so the order of the data strings must match the order of that mapping. getItemCount
 * reports two more rows than there are data strings, and binding leaves those two trailing rows
 * untouched.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Locale;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import core.R;
import app.locale.LocaleHelper;

public class LanguageAdapter extends BaseListAdapter<String> {
    /**
     * Index 0 means keep the current locale. It is also the default, so with no selection
     * applyLanguage only re-applies the current locale.
     */
    public int selectedIndex = 0;
    public int checkColor;

    @Override
    public int getLayoutId() {
        return R.layout.item_language;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // The two extra trailing positions are not bound
        if (!isLastPosition(position) && position != getItemCount() - 2) {
            // Reaching here requires position to be below super.getItemCount(). For example, 13
            // strings give 15 rows, and only positions 0 to 12 call getItem.
            TextView tv = (TextView) holder.getView(R.id.tv_language);
            String item = getItem(position);
            tv.setText(item);
            ImageView iv = (ImageView) holder.getView(R.id.iv_check);
            if (selectedIndex == position) {
                iv.setVisibility(View.VISIBLE);
                // The drawable is tinted on every bind, so the check colour follows checkColor as
                // it was when the row was drawn.
                iv.getDrawable().setTint(checkColor);
            } else {
                iv.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    selectedIndex = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Indices 1 to 12 call setLocale with a fixed Locale. Index 0 and any index outside 1 to 12
     * instead re-apply LocaleHelper.getCurrentLocale() through updateLocale.
     */
    public void applyLanguage() {
        if (selectedIndex == 0) {
            Locale locale = LocaleHelper.getCurrentLocale();
            LocaleHelper.updateLocale(context, locale);
        } else if (selectedIndex == 1) {
            LocaleHelper.setLocale(context, Locale.CHINA);
        } else if (selectedIndex == 2) {
            LocaleHelper.setLocale(context, Locale.TAIWAN);
        } else if (selectedIndex == 3) {
            LocaleHelper.setLocale(context, Locale.ENGLISH);
        } else if (selectedIndex == 4) {
            LocaleHelper.setLocale(context, new Locale("tr", "rTR"));
        } else if (selectedIndex == 5) {
            LocaleHelper.setLocale(context, new Locale("ru", ""));
        } else if (selectedIndex == 6) {
            LocaleHelper.setLocale(context, new Locale("es", ""));
        } else if (selectedIndex == 7) {
            LocaleHelper.setLocale(context, new Locale("fr", ""));
        } else if (selectedIndex == 8) {
            LocaleHelper.setLocale(context, new Locale("de", ""));
        } else if (selectedIndex == 9) {
            LocaleHelper.setLocale(context, new Locale("ko", ""));
        } else if (selectedIndex == 10) {
            LocaleHelper.setLocale(context, Locale.JAPAN);
        } else if (selectedIndex == 11) {
            LocaleHelper.setLocale(context, new Locale("vi", ""));
        } else if (selectedIndex == 12) {
            LocaleHelper.setLocale(context, new Locale("th", ""));
        } else {
            Locale locale = LocaleHelper.getCurrentLocale();
            LocaleHelper.updateLocale(context, locale);
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are counted here, which is why binding has to skip the last two
        // positions.
        return super.getItemCount() + 2;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
    }
}
