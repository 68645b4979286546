/*
 * Read-only chip list. Each string is drawn in color T3 on a background of the same color at alpha
 * 26 of 255, about 10 percent, and no tap handling is set.
 */
package app.feel;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.quatatix.smart.core.view.SmartTextView;

import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.navigation.AppResources;

public class TranslucentTagAdapter extends BaseListAdapter<String> {

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SmartTextView smartTextView = (SmartTextView) holder.getView(AppResources.Id.S2);
        smartTextView.setText(getItem(position));
        Resources resources = context.getResources();
        // setAlphaComponent replaces only the alpha byte, so the tint keeps T3's hue.
        smartTextView.setSmartBgColor(ColorUtils.setAlphaComponent(resources.getColor(AppResources.Color2.T3), 26));
        smartTextView.setTextColor(context.getResources().getColor(AppResources.Color2.T3));
    }

    @Override
    public int getLayoutId() {
        return AppResources.Layout2.E1;
    }
}
