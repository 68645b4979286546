/*
 * Wraps a PopupWindow around a view inflated from a layout that a subclass supplies. The
 * constructor inflates getLayoutId(), sizes the window from getPopupWidth() and getPopupHeight(),
 * configures touch and focus, and then passes the view to initContent. These hooks run inside the
 * superclass constructor, so subclass fields are not yet initialized when they are called. The
 * show methods and dismiss act on that one window.
 */
package app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Base for popups whose content is inflated from a layout.
 */
public abstract class BasePopup {

    public Context context;
    public PopupWindow popupWindow;

    public BasePopup(Context context) {
        this.context = context;
        // The view is inflated with a null root, so the layout root's own width and height
        // attributes are ignored; the window size comes from the two size hooks.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), null);
        popupWindow = new PopupWindow(view, getPopupWidth(), getPopupHeight());
        // The background is a fully transparent colour, so only the inflated view is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(isOutsideTouchable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        // initContent runs last, after the window is configured, so a subclass can already use
        // popupWindow inside it.
        initContent(view);
    }

    public abstract int getLayoutId();

    public abstract void initContent(View view);

    public int getPopupWidth() {
        return LinearLayout.LayoutParams.MATCH_PARENT;
    }

    public int getPopupHeight() {
        return LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    public boolean isOutsideTouchable() {
        return true;
    }

    public void showAtTopWithOffset(View anchorView, int x, int y) {
        popupWindow.showAtLocation(anchorView, Gravity.TOP, x, y);
    }

    public void showAtTop(View anchorView) {
        popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
    }

    public void showBelow(View anchorView) {
        popupWindow.showAsDropDown(anchorView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
