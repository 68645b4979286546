/*
 * Listener for login, carrying the activity and a login bean, and for logout.
 */
package app.callback;

import android.app.Activity;

import com.quatatix.smart.core.databean.LoginBean;

public interface LoginCallback {
    public void onLogin(Activity activity, LoginBean payload);
    public void onLogout(Activity activity);
}
