/*
 * Binds a list of WeightIndicatorBean items into RecyclerView rows, each showing a name, a level
 * tag, a value, a change value and an arrow. onBindViewHolder first adjusts the row's margin, then
 * fills the texts, colours the tag through parseLevelColor and reformats kg values. It finally
 * sets visibility from showValue and from the item's fields. Rows are recycled, so each bind sets
 * margin and visibility in both branches and nothing carries over from an earlier item.
 */
package app.weight;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.databean.WeightIndicatorBean;
import com.quatatix.smart.core.view.SmartTextView;

import app.common.ui.WeightFormatter;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;

import app.utils.NumberUtil;
import app.utils.DensityUtils;

import app.nyc.R;

public class WeightIndicatorAdapter extends BaseListAdapter<WeightIndicatorBean> {

    public String label;
    public boolean showValue = true;

    @Override
    public int getLayoutId() {
        return R.layout.q3;
    }


    /**
     * A string such as "#3CB371" parses to its colour. Any exception, including one raised for a
     * null or malformed string, is caught and yields Color.BLACK so binding never fails on a bad
     * colour.
     */
    public final int parseLevelColor(String colorStr) {
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.BLACK;
    }


    public void setLabel(String label) {
        this.label = label;
    }


    /**
     * Only stores the flag. Rows already on screen change when they are next bound.
     */
    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams marginLayoutParams = (RecyclerView.LayoutParams) layoutParams;

            int defaultRightMargin = DensityUtils.dp2px(context, 5.0F);

            // Gives the last row 25dp of right margin and every other row 5dp. Both values are
            // assigned so a recycled last row loses its wider margin.
            marginLayoutParams.rightMargin = isLastPosition(position)? DensityUtils.dp2px(context, 25.0F): defaultRightMargin;
        }

        TextView indicatorName = (TextView) holder.getView(R.id.Pb);
        SmartTextView indicatorTag = (SmartTextView) holder.getView(R.id.Cb);
        TextView indicatorValue = (TextView) holder.getView(R.id.Rb);

        TextView indicatorUpOrDwnValue = (TextView) holder.getView(R.id.ob);

        ImageView indicatorArrow = (ImageView) holder.getView(R.id.nb);

        View view = holder.getView(R.id.Nd);


        // Set in both branches because a recycled holder keeps whatever visibility it had before.
        if (isLastPosition(position)) {
            view.setVisibility(View.GONE);

        } else {
            view.setVisibility(View.VISIBLE);
        }


        final WeightIndicatorBean item = getItem(position);


        indicatorName.setText(item.getName());
        indicatorTag.setText(item.getLevel());


        indicatorTag.setSmartBgColor(parseLevelColor(item.getLevelColor()));

        indicatorValue.setText(item.getNum());

        // The unit is appended only when num is non-null and contains no "-". "62.5" with unit "%"
        // shows "62.5%", while "--" or "-1.2" stays bare.
        if (!(item.getNum() == null || item.getNum().contains("-"))) {
            if (item.getUnit() != null) {
                indicatorValue.setText(item.getNum() + item.getUnit());
            }
        }


        indicatorUpOrDwnValue.setText(item.getChangeValue());

        // For a unit equal to kg in any case, both texts are replaced. "1.234" goes through
        // WeightFormatter.toDisplayWeight, is rounded to two places, and the value takes the unit
        // from WeightFormatter.getWeightUnit. An unparsable string such as "--" is caught, so the
        // earlier text stays.
        if (item.getUnit() != null && item.getUnit().equalsIgnoreCase("kg")) {
            String changeWeight = item.getChangeValue();
            if (changeWeight != null) {
                try {
                    float v = Float.valueOf(changeWeight);
                    indicatorUpOrDwnValue.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(v), 2));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            String weight = item.getNum();

            if (weight != null) {
                try {
                    float v = Float.valueOf(weight);
                    indicatorValue.setText(NumberUtil.roundToString(WeightFormatter.toDisplayWeight(v), 2) + WeightFormatter.getWeightUnit(context));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Visibility is set first, and the arrow may still be hidden below when getUpOrDown() is
        // 0.
        if (showValue) {
            indicatorArrow.setVisibility(View.VISIBLE);
            indicatorUpOrDwnValue.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(item.getLevel()) || item.getLevel().contains("-")) {
                indicatorTag.setVisibility(View.INVISIBLE);
            } else {
                indicatorTag.setVisibility(View.VISIBLE);
            }

            if (item.getUpOrDown() > 0) {
                indicatorArrow.setImageResource(R.mipmap.V);
            } else if (item.getUpOrDown() < 0) {
                indicatorArrow.setImageResource(R.mipmap.T);
            } else {
                indicatorArrow.setVisibility(View.GONE);
            }
        } else {
            indicatorValue.setText("***");
            indicatorTag.setVisibility(View.INVISIBLE);
            indicatorArrow.setVisibility(View.GONE);
            indicatorUpOrDwnValue.setVisibility(View.INVISIBLE);
        }


        // Runs last, so an empty change value hides that text with GONE in both showValue
        // branches, overriding the INVISIBLE set when showValue is false.
        if (TextUtils.isEmpty(item.getChangeValue())) {
            indicatorUpOrDwnValue.setVisibility(View.GONE);
        }

    }


}
