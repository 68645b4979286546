/*
 * Bottom-anchored, full-width dialog that inflates its action layout, keeps the title image view
 * public so callers can fill it, and closes itself when the close view is tapped through a
 * debounced listener.
 */
package app.menstruation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;

import app.dialog2.BaseDialog;

import app.navigation.R;

public class BottomActionDialog extends BaseDialog {
    public ImageView titleImage;

    public BottomActionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        // 80 is the value of Gravity.BOTTOM, which anchors the dialog to the screen's bottom edge.
        return 80;
    }

    @Override
    public int getWidth() {
        // -1 is MATCH_PARENT, so the dialog spans the full screen width.
        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.come_dialog_bottom_action;
    }

    @Override
    public void initViews() {
        this.titleImage = (ImageView) findViewById(R.id.title_image);
        findViewById(R.id.close).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismiss();
            }
        });
    }
}
