/*
 * Callback receiving a Context and one RopeRecordBean per call.
 */
package app.rope2;

import android.content.Context;

import com.quatatix.smart.core.databean.RopeRecordBean;

public interface RopeRecordListener {
    public void onRopeRecord(Context context, RopeRecordBean ropeSkipDto);
}
