/*
 * Listener for a selected work bean and for a refresh request, each with a context.
 */
package app.callback;

import android.content.Context;

import com.quatatix.smart.core.databean.school.WorkBean;

public interface WorkCallback {

    public void onWorkSelected(Context context, WorkBean work);

    public void onWorkRefresh(Context context);
}
