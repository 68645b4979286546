/*
 * Compare detail page. It inflates one item_compare_indicator row per entry of the CompareBean
 * passed in the fragment arguments. Each row shows the name, the first and second value with their
 * units, and the two level texts tinted with their server-given colors. formatValue decides each
 * value's text, converting only KG values into the user's unit. getShareImage renders the finished
 * list onto a white bitmap.
 */
package compare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatix.smart.core.databean.CompareBean;

import app.base.BaseFragment;
import app.common.ui.WeightFormatter;
import app.scale.AppResources;
import app.utils.ColorUtil;
import app.utils.NumberUtil;

/**
 * 指标对比：每项指标的前后两次数值和等级，一行一项。Reads the "compareBean" argument. Values in
 * KG are shown in the user's weight unit, other units as received.
 */
public class RightWeightFragment extends BaseFragment {

    public View contentView;
    public LinearLayout indicatorList;

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutRes.fragment_compare_right;
    }

    @Override
    public void initViews(View rootView) {
        contentView = rootView.findViewById(AppResources.IdRes.compare_content);
        indicatorList = rootView.findViewById(AppResources.IdRes.indicator_list);
    }

    @Override
    public void initData() {
        CompareBean compareBean = (CompareBean) getArguments().getSerializable("compareBean");
        // Without a bean or an indicator list the page keeps whatever rows it had.
        if (compareBean == null || compareBean.getCompareIndicatorsVOS() == null) {
            return;
        }
        // Cleared first so that running initData again replaces the rows instead of appending
        // duplicates.
        indicatorList.removeAllViews();
        for (CompareBean.CompareIndicatorsVOSBean indicator : compareBean.getCompareIndicatorsVOS()) {
            // Inflated against indicatorList with attachToRoot false, so the row gets that
            // parent's layout params but is only added by the addView at the end of the loop.
            View itemView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.item_compare_indicator, indicatorList, false);
            TextView nameText = itemView.findViewById(AppResources.IdRes.tv_name);
            TextView firstNumText = itemView.findViewById(AppResources.IdRes.tv_first_num);
            TextView firstLevelText = itemView.findViewById(AppResources.IdRes.tv_first_level);
            TextView secondNumText = itemView.findViewById(AppResources.IdRes.tv_second_num);
            TextView secondLevelText = itemView.findViewById(AppResources.IdRes.tv_second_level);
            nameText.setText(indicator.getName());
            firstNumText.setText(formatValue(indicator.getFirstNum(), indicator.getFirstUnit()));
            secondNumText.setText(formatValue(indicator.getSecondNum(), indicator.getSecondUnit()));
            firstLevelText.setText(indicator.getFirstLevel());
            // The level colors arrive as strings and are turned into color ints by ColorUtil.
            firstLevelText.setTextColor(ColorUtil.parseColor(indicator.getFirstLevelColor()));
            secondLevelText.setText(indicator.getSecondLevel());
            secondLevelText.setTextColor(ColorUtil.parseColor(indicator.getSecondLevelColor()));
            indicatorList.addView(itemView);
        }
    }

    public final String formatValue(String num, String unit) {
        // The match ignores case, so "kg" converts too. For example, "65.2" with "KG" becomes
        // formatWeight(65.2) plus the user's unit label. "20.1" with "%" stays "20.1%", and with a
        // null unit it is just "20.1".
        if (unit != null && unit.equalsIgnoreCase("KG")) {
            return WeightFormatter.formatWeight(NumberUtil.parseFloat(num)) + WeightFormatter.getWeightUnit(activity);
        }
        return num + (unit == null ? "" : unit);
    }

    /**
     * 分享图：当前页内容绘制到白底位图上。
     */
    public Bitmap getShareImage() {
        // Needs a laid-out contentView, and is filled white before drawing, as on the overview
        // page.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        contentView.draw(canvas);
        return bitmap;
    }
}
