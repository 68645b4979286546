/*
 * Shows a small menu anchored at the top right whose two entries both close the dialog and open
 * WeightHistoryActivity. The second entry also passes the "dataChange" flag as true.
 */
package app.scale.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.dialog2.BaseDialog;
import app.scale.R;

import com.quatatix.smart.scale.activity.WeightHistoryActivity;

public class WeightHistoryDialog extends BaseDialog {
    public WeightHistoryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_weight_history_watcher;
    }

    @Override
    public int getGravity() {
        // Combining both flags places the dialog in the top right corner of its window.
        return Gravity.TOP | Gravity.RIGHT;
    }

    @Override
    public void initViews() {
        findViewById(R.id.id_dialog_personal_weight_history).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed before the activity starts, so it is not left showing
                // when the user comes back.
                dismiss();
                Intent intent = new Intent(context, WeightHistoryActivity.class);
                context.startActivity(intent);
            }
        });

        findViewById(R.id.id_dialog_weight_history).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                Intent intent = new Intent(context, WeightHistoryActivity.class);
                // Only this entry sets the flag; the other launch leaves the extra absent.
                intent.putExtra("dataChange", true);
                context.startActivity(intent);
            }
        });
    }
}
