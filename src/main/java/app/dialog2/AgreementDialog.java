/*
 * Modal consent dialog. Tapping the agreement text opens the privacy agreement page in a web view.
 * The reject and agree buttons hand off to the subclass's onReject and onAccept. initViews binds
 * the views and then applies the theme color, which colors the agree button and rebuilds the
 * agreement sentence with the license name highlighted.
 */
package app.dialog2;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callback.DebouncedClickListener;
import app.config.AppConfig;
import core.R;

import com.quatatix.smart.core.ui.SmartWebViewActivity;

public abstract class AgreementDialog extends BaseDialog {

    public TextView confirmButton;
    public TextView agreementText;

    public AgreementDialog(@NonNull Context context) {
        super(context);
        // The dialog is not cancelable, so a back press or an outside touch can't close it; the
        // user has to choose reject or agree.
        setCancelable(false);
    }

    @Override
    public void initViews() {
        agreementText = findViewById(R.id.agreement_text);
        agreementText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, SmartWebViewActivity.class);
                // The web page title is the license name string with its 《 and 》 brackets
                // stripped.
                String title = context.getResources().getString(R.string.ld_user_license).replace("《", "").replace("》", "");
                intent.putExtra("title", title);
                intent.putExtra("url", AppConfig.getPrivacyAgreement());
                context.startActivity(intent);
            }
        });

        findViewById(R.id.reject_button).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onReject();
            }
        });

        confirmButton = findViewById(R.id.agree_button);
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onAccept();
            }
        });

        // This runs last because setAccentColor writes into confirmButton and agreementText, which
        // are only assigned above.
        setAccentColor(AppConfig.getThemeColor());
    }

    /**
     * 拒绝协议
     */
    public abstract void onReject();

    /**
     * 接受协议
     */
    public abstract void onAccept();

    public final void setAccentColor(int color) {
        confirmButton.setTextColor(color);

        String str = context.getResources().getString(R.string.ld_i_agree_user_license_tips);
        // Every %s in the tips string is replaced by the license name inside a font tag whose
        // color is the int's decimal text, and the result is then parsed as HTML.
        str = str.replace("%s", "<font color='" + color + "'>" + context.getResources().getString(R.string.ld_user_license) + "</font>");
        agreementText.setText(Html.fromHtml(str));
    }

    @Override
    public int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ld_dialog_agreement_layout;
    }
}
