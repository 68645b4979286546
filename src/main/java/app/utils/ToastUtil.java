/*
 * Shows short toasts centered on the screen, either with plain text or with a custom view.
 */
package app.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        // A null context is ignored and nothing is shown.
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showViewToast(View view) {
        // The view-based toast takes its context from the view, so the view must be non-null.
        Context context = view.getContext();
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
