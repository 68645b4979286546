/*
 * Renders a view into a new bitmap of the view's current size, for callers that need its on-screen
 * look as an image.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Captures a laid-out view as it is drawn on screen.
 */
public class ViewBitmapUtils {

    /**
     * The view must have been laid out: Bitmap.createBitmap throws for a zero width or height.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Nothing is filled in before drawing, so any part the view leaves transparent stays
        // transparent in the bitmap.
        view.draw(canvas);
        return bitmap;
    }
}
