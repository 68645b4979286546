/*
 * A bottom-anchored, full-width picker that shows a list of strings on a 3D wheel. Cancel only
 * dismisses. Confirm passes the wheel's current item text and index to the abstract onConfirm and
 * then dismisses. setEntries stores the list that setCurrentIndex checks against, so entries must
 * be set before an index is chosen. Both setters, like setTextColor, use views that exist only
 * after initViews.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;

import wheelpicker.OnWheelChangedListener;

import java.util.List;

import app.callback.DebouncedClickListener;
import app.core.R;

public abstract class WheelPickerDialog extends BaseDialog {
    public Wheel3DView wheelView;
    public TextView cancelView;
    public TextView confirmView;
    public List<String> entries;
    public WheelPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_wheel_picker;
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        wheelView = findViewById(R.id.wheel_view);
        cancelView = findViewById(R.id.tv_wheel_cancel);
        cancelView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        confirmView = findViewById(R.id.tv_wheel_confirm);
        confirmView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // onConfirm runs before dismiss(), reading the item and index the wheel holds at
                // the moment of the tap.
                onConfirm(wheelView.getCurrentItem().toString(), wheelView.getCurrentIndex());
                dismiss();
            }
        });
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheelView, int oldIndex, int newIndex) {
            }
        });
    }

    public abstract void onConfirm(String item, int index);

    public void setEntries(List<String> entries){
        this.entries = entries;
        wheelView.setEntries(entries);
    }

    public void setCurrentIndex(int index){
        // The index is applied only when entries exist and it is below their size. With three
        // entries, an index of 3 is ignored, and so is any index before setEntries is called.
        if (entries != null && entries.size() > index){
            wheelView.setCurrentIndex(index);
        }
    }

    /**
     * The same colour goes to the confirm button text and the wheel's selected-item text.
     */
    public void setTextColor(int color){
        confirmView.setTextColor(color);
        wheelView.setSelectedTextColor(color);
    }
}
