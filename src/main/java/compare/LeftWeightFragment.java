/*
 * Compare overview page. It fills a fixed set of labels from the CompareBean passed in the
 * fragment arguments: avatar, name, both weigh-in times, the day gap, and the weight and BMI
 * changes. The direction of each change comes only from its flag field, and the amount from the
 * absolute value of the change field. getShareImage later redraws the filled content onto a white
 * bitmap, so it needs the view to have been laid out.
 */
package compare;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatix.smart.core.databean.CompareBean;

import app.base.BaseFragment;
import app.common.ui.WeightFormatter;
import app.config.MemberManager;
import app.scale.AppResources;
import app.utils.NumberUtil;

/**
 * 对比概览：两次称重的时间、间隔天数，以及体重和 BMI 的变化。Reads the "compareBean" argument;
 * the changes are the second record minus the first, and a flag below 0 means a drop.
 */
public class LeftWeightFragment extends BaseFragment {

    public View contentView;
    public ImageView avatarView;
    public TextView nameText;
    public TextView firstTimeText;
    public TextView secondTimeText;
    public TextView spacingDayText;
    public ImageView weightFlagIcon;
    public TextView weightChangeText;
    public TextView weightUnitText;
    public ImageView bmiFlagIcon;
    public TextView bmiChangeText;

    @Override
    public int getLayoutId2() {
        return AppResources.LayoutRes.fragment_compare_left;
    }

    @Override
    public void initViews(View rootView) {
        contentView = rootView.findViewById(AppResources.IdRes.compare_content);
        avatarView = rootView.findViewById(AppResources.IdRes.iv_avatar);
        nameText = rootView.findViewById(AppResources.IdRes.tv_nickname);
        firstTimeText = rootView.findViewById(AppResources.IdRes.firstTimeText);
        secondTimeText = rootView.findViewById(AppResources.IdRes.secondTimeText);
        spacingDayText = rootView.findViewById(AppResources.IdRes.tv_days);
        weightFlagIcon = rootView.findViewById(AppResources.IdRes.iv_weight_change);
        weightChangeText = rootView.findViewById(AppResources.IdRes.tv_weight_change);
        weightUnitText = rootView.findViewById(AppResources.IdRes.weight_unit);
        bmiFlagIcon = rootView.findViewById(AppResources.IdRes.iv_bmi_change);
        bmiChangeText = rootView.findViewById(AppResources.IdRes.tv_bmi_change);
    }

    @Override
    public void initData() {
        // An argument of another type throws ClassCastException at this cast; a missing one leaves
        // every label as the layout defines it.
        CompareBean compareBean = (CompareBean) getArguments().getSerializable("compareBean");
        if (compareBean == null) {
            return;
        }
        // activity is the host supplied by BaseFragment; the avatar type is passed along with the
        // avatar so MemberManager can choose how to load it.
        MemberManager.loadAvatar(activity, avatarView, compareBean.getAvatar(), compareBean.getAvatarType());
        nameText.setText(compareBean.getName());
        firstTimeText.setText(compareBean.getFirstTime());
        secondTimeText.setText(compareBean.getSecondTime());
        // Concatenating with an empty string makes setText receive text rather than a number,
        // which an int overload would take as a string resource id.
        spacingDayText.setText(compareBean.getSpacingDay() + "");
        // The value is shown without its sign; the arrow tells the direction.
        weightFlagIcon.setImageResource(compareBean.getWeightFlag() < 0 ? AppResources.ImageRes.ic_trend_down : AppResources.ImageRes.ic_trend_up);
        // For example, a weightChange of -1.5 with a negative flag gives the down arrow and
        // formatWeight(1.5). The arrow follows the flag, not the sign of the change.
        weightChangeText.setText(WeightFormatter.formatWeight(Math.abs(compareBean.getWeightChange())));
        // Taken from WeightFormatter so the unit label matches the unit formatWeight converted
        // into.
        weightUnitText.setText(WeightFormatter.getWeightUnit(activity));
        bmiFlagIcon.setImageResource(compareBean.getBmiFlag() < 0 ? AppResources.ImageRes.ic_trend_down : AppResources.ImageRes.ic_trend_up);
        // The BMI change is not unit-converted; its absolute value is rounded to one decimal place
        // by NumberUtil.
        bmiChangeText.setText(NumberUtil.roundToString(Math.abs(compareBean.getBmiChange()), 1));
    }

    /**
     * 分享图：当前页内容绘制到白底位图上。
     */
    public Bitmap getShareImage() {
        // contentView must already be laid out, since createBitmap throws for a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filled white first so that areas the content leaves transparent come out white in the
        // shared image.
        canvas.drawColor(Color.WHITE);
        contentView.draw(canvas);
        return bitmap;
    }
}
