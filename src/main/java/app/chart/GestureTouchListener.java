/*
 * Gesture listener that is also a touch listener; onTouch returns false for every event, so no
 * touch is consumed here.
 */
package app.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener extends GestureDetector.SimpleOnGestureListener implements android.view.View.OnTouchListener {

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    return false;
  }
}
