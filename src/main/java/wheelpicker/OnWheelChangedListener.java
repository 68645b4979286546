/*
 * Callback a wheel fires with its previous and new selected index.
 */
package wheelpicker;

import com.cncoderx.wheelview.WheelView;

public interface OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldIndex, int newIndex);
}
