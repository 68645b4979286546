/*
 * Dialog with a single text field. Confirm closes the dialog and hands the entered text to
 * onTextConfirmed, while cancel just closes it. The confirm text takes the theme color.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import core.R;

public abstract class TextInputDialog extends BaseDialog {

    /**
     * Assigned only in initViews, so it is null until that has run.
     */
    public EditText inputField;

    public TextInputDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        inputField = findViewById(R.id.text_field);
        findViewById(R.id.cancel_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        TextView confirmButton = findViewById(R.id.confirm_button);
        confirmButton.setTextColor(AppConfig.getThemeColor());
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog is dismissed before the field is read; the text is passed as typed,
                // untrimmed and possibly empty.
                dismiss();

                String text = inputField.getText().toString();
                onTextConfirmed(text);
            }
        });
    }

    public abstract void onTextConfirmed(String text);

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld_dialog_text_layout;
    }
}
