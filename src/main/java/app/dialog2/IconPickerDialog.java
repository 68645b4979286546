/*
 * A bottom-anchored, full-width sheet that shows drawable resource ids in a horizontal list and
 * lets the user highlight one. A tap stores the position in selectedIndex, reports it through
 * onIconSelected and rebinds the list so the highlight mask moves. The positive button sets
 * confirmed before dismissing. dismiss() then sends each closing to either onConfirm or
 * onDismissed(selectedIndex) and clears the flag. The static helpers build the icon lists callers
 * pass to the constructor.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatix.smart.core.constant.DeviceType;

import java.util.ArrayList;
import java.util.List;

import app.callback.DebouncedClickListener;
import app.common.ui.BaseListAdapter;
import app.common.ui.ItemViewHolder;
import app.core.R;
import app.utils.DensityUtils;

public abstract class IconPickerDialog extends BaseDialog {
    public RecyclerView iconList;
    public IconAdapter iconAdapter;
    /**
     * Position of the highlighted icon in the adapter. It defaults to 0, so the first icon shows
     * as selected until setInitialIndex or a tap changes it.
     */
    public int selectedIndex;
    public List<Integer> iconResIds;
    /**
     * Set only by the positive button, read and then cleared in dismiss(). Any other dismissal
     * therefore counts as not confirmed.
     */
    public boolean confirmed;

    public IconPickerDialog(@NonNull Context context, List<Integer> iconResIds) {
        super(context);
        this.iconResIds = iconResIds;
        iconAdapter.addAll(iconResIds);
        iconAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_icon_picker;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void initViews() {
        iconList = findViewById(R.id.rv_icon);
        iconList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        iconAdapter = new IconAdapter();
        iconList.setAdapter(iconAdapter);
        findViewById(R.id.btn_positive).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                confirmed = true;
                dismiss();
            }
        });
        findViewById(R.id.btn_negative).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The callback runs after super.dismiss(). Dialog.cancel() for back press or outside touch
     * ends in dismiss(), so those paths report onDismissed with the current selectedIndex.
     * Resetting confirmed lets a dialog that is shown again start unconfirmed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!confirmed) {
            onDismissed(selectedIndex);
        } else if (confirmed) {
            onConfirm();
        }
        confirmed = false;
    }

    @Override
    public void show() {
        // Scrolls to the index given by setInitialIndex, so a preselected icon far along the
        // horizontal list is in view when the sheet opens.
        super.show();
        iconList.scrollToPosition(selectedIndex);
    }

    /**
     * Call this before show() for the scroll to take effect. There is no bounds check, and an
     * index that matches no position simply leaves every mask hidden.
     */
    public void setInitialIndex(int index){
        selectedIndex = index;
    }

    public abstract void onDismissed(int selectedIndex);

    public abstract void onConfirm();

    public static List<Integer> defaultIcons(){
        List<Integer> icons = new ArrayList<>();
        icons.add(R.drawable.device_fan);
        icons.add(R.drawable.device_lightbulb);
        return icons;
    }

    /**
     * A type equal to DeviceType.JFL.value yields three clock drawables. Every other type yields
     * the nine scene icons in order, so passing 0 for a non-JFL type gives a list of size 9.
     */
    public static List<Integer> iconsForDevice(int type) {
        List<Integer> icons = new ArrayList<>();
        if (type == DeviceType.JFL.value) {
            icons.add(R.drawable.device_clock_alarm);
            icons.add(R.drawable.device_clock);
            icons.add(R.drawable.device_clock_silent);
        } else {
            icons.add(R.drawable.scene_icon_01);
            icons.add(R.drawable.scene_icon_02);
            icons.add(R.drawable.scene_icon_03);
            icons.add(R.drawable.scene_icon_04);
            icons.add(R.drawable.scene_icon_05);
            icons.add(R.drawable.scene_icon_06);
            icons.add(R.drawable.scene_icon_07);
            icons.add(R.drawable.scene_icon_08);
            icons.add(R.drawable.scene_icon_09);
        }
        return icons;
    }

    public class IconAdapter extends BaseListAdapter<Integer> {
        @Override
        public int getLayoutId() {
            return R.layout.item_icon;
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
            ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
            FrameLayout mask = (FrameLayout) holder.getView(R.id.fl_mask);
            icon.setImageResource(getItem(position));
            if (selectedIndex == position) {
                mask.setVisibility(View.VISIBLE);
            } else {
                mask.setVisibility(View.INVISIBLE);
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (isLastPosition(position)) {
                lp.rightMargin = DensityUtils.dp2px(context, 10);
            } else {
                lp.rightMargin = 0;
            }
            // position is captured at bind time. With the selection at 2, tapping item 5 sets
            // selectedIndex to 5, calls onIconSelected(5), and then rebinds every row so mask 2
            // hides and mask 5 shows.
            holder.itemView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    selectedIndex = position;
                    onIconSelected(selectedIndex);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public abstract void onIconSelected(int selectedIndex);
}
