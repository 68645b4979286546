/*
 * Bottom sheet that offers the gallery or the camera as the image source, with a cancel button
 * that just closes it. Both source buttons dismiss the sheet before launching the picker through
 * the PictureSelectorHelper created for this dialog. They pass the caller's SelectionCallback
 * through, so picker results go straight to it.
 */
package app.dialog2;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.callback.DebouncedClickListener;
import core.R;
import app.common.ui.PictureSelectorHelper;
import app.common.ui.SelectionCallback;

public class ChoiceDialog extends BaseDialog {

    public SelectionCallback listener;
    public FragmentActivity activity;
    public PictureSelectorHelper presenter;

    /**
     * Passed to the gallery picker; when it is 0, each source button first clears the helper's
     * earlier selection.
     */
    public int mode;

    public ChoiceDialog(FragmentActivity context, int mode, SelectionCallback callback) {
        super(context);
        this.activity = context;
        this.listener = callback;
        this.mode = mode;
        this.presenter = new PictureSelectorHelper();
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void initViews() {
        findViewById(R.id.cancel_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.gallery_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // Only mode 0 starts from an empty selection; other modes keep what the helper
                // already holds.
                if (mode == 0) {
                    presenter.clearSelected();
                }

                presenter.openGalleryWithSelection(activity, mode, listener);
            }
        });
        findViewById(R.id.camera_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                if (mode == 0) {
                    presenter.clearSelected();
                }

                // The camera path gets the callback but not the mode.
                presenter.openCamera2(activity, listener);
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld_dialog_choice_layout;
    }
}
