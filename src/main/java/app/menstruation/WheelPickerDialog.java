/*
 * Bottom-anchored, full-width dialog holding a 3D wheel of string entries, a title, a close button
 * and a confirm button. Callers supply entries with setEntries, can preselect one with
 * selectIndex, and subclasses get the chosen text and its index through onConfirm. Both methods
 * touch wheelView, which is set only in initViews, so they must run after it.
 */
package app.menstruation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.callback.DebouncedClickListener;

import com.cncoderx.wheelview.Wheel3DView;
import com.cncoderx.wheelview.WheelView;
import com.quatatix.smart.core.view.SmartFrameLayout;

import java.util.List;

import app.dialog2.BaseDialog;

import app.navigation.R;
import wheelpicker.OnWheelChangedListener;

public abstract class WheelPickerDialog extends BaseDialog {
    /**
     * Kept alongside the wheel only so selectIndex can check bounds.
     */
    public List<String> entries;
    public Wheel3DView wheelView;
    public SmartFrameLayout wheelContainer;
    public TextView titleView;
    public ImageView closeButton;
    public TextView confirmButton;

    /**
     * Called on confirm with the current wheel item's text and index; the dialog stays open unless
     * the subclass dismisses it.
     */
    public abstract void onConfirm(String value, int index);

    public WheelPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return 80;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.come_dialog_wheel;
    }

    @Override
    public void initViews() {
        this.titleView = (TextView) findViewById(R.id.title);
        this.wheelContainer = (SmartFrameLayout) findViewById(R.id.wheelContainer);
        // An alpha of 26 out of 255 gives the wheel container a primary-color tint at about 10%
        // opacity.
        this.wheelContainer.setSmartBgColor(ColorUtils.setAlphaComponent(this.context.getResources().getColor(R.color.color_primary), 26));
        this.wheelView = (Wheel3DView) findViewById(R.id.wheelView);
        this.closeButton = (ImageView) findViewById(R.id.close);
        this.closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });
        this.confirmButton = (TextView) findViewById(R.id.confirm);
        this.confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Reads the wheel's position at tap time, so the value reflects any scrolling
                // since setEntries or selectIndex.
                onConfirm(wheelView.getCurrentItem().toString(), wheelView.getCurrentIndex());
            }
        });
        // The listener does nothing; the selection is only read when confirm is tapped.
        this.wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelChanged(WheelView wheelView, int oldIndex, int newIndex) {
            }
        });
    }

    public void setEntries(List<String> list) {
        this.entries = list;
        this.wheelView.setEntries(list);
    }

    public void selectIndex(int index) {
        // Calls made before setEntries, or with an index at or beyond the list size, are ignored
        // and leave the wheel where it is.
        List<String> list = this.entries;
        if (list != null && list.size() > index) {
            this.wheelView.setCurrentIndex(index);
        }
    }
}
