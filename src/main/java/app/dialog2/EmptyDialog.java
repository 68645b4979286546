/*
 * Top-anchored dialog that only inflates an empty layout; initViews binds nothing and sets no
 * listeners.
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import core.R;

public class EmptyDialog extends BaseDialog {
    public EmptyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld_dialog_empty_layout;
    }
}
