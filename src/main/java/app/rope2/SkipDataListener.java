/*
 * Callback interface receiving one SkipData object per call.
 */
package app.rope2;

import com.quatatix.smart.rope.lib.bean.SkipData;

public interface SkipDataListener {
    public void onSkipData(SkipData skipData);
}
