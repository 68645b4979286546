/*
 * Drives a wheel's vertical position in pixels on top of Scroller. Touch moves shift the position
 * directly, a release starts a fling, and motion that stops between items is animated to the
 * nearest item boundary. updateScroll advances a running animation by one step and posts another
 * invalidate while it lasts, then snaps. Every position change goes through moveBy, which clamps
 * the position in non-cyclic mode and reports index changes to the listener.
 */
package wheelpicker;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

import com.cncoderx.wheelview.WheelView;

public class WheelScroller extends Scroller {
    public static final int SCROLL_DURATION = 400;

    public final WheelView wheelView;
    /**
     * Index last reported to the listener; starting at -1 makes the first real index count as a
     * change.
     */
    public int currentIndex = -1;
    public OnWheelChangedListener listener;
    public VelocityTracker velocityTracker;
    /**
     * Offset in pixels, itemHeight per item, where 0 means item 0 is selected; in cyclic mode it
     * may go negative or past the last item.
     */
    public int scrollPosition;
    public float lastTouchY;
    /**
     * Set while a fling or startScroll animation runs; updateScroll does nothing while it is
     * false.
     */
    public boolean isScrolling;

    public WheelScroller(Context context, WheelView itemsView) {
        super(context);
        wheelView = itemsView;
    }

    public void updateScroll() {
        if (isScrolling) {
            isScrolling = computeScrollOffset();
            moveBy(getCurrY() - scrollPosition);
            if (isScrolling) {
                wheelView.postInvalidate();
            } else {
                // When the animation ends, the wheel snaps to an item; if it is already on a
                // boundary, snapToItem starts nothing and scrolling stays off.
                snapToItem();
            }
        }
    }

    public final void moveBy(int dy) {
        scrollPosition += dy;
        boolean loop = wheelView.isCyclic();
        // 非循环模式下把滚动位置限制在首尾条目之间
        if (!loop) {
            // Example: 10 items of 100px clamp the position to the range 0 to 900.
            int bottom = (wheelView.getItemSize() - 1) * wheelView.itemHeight;
            if (scrollPosition < 0) {
                scrollPosition = 0;
            } else if (scrollPosition > bottom) {
                scrollPosition = bottom;
            }
        }
        notifyIndexChanged();
    }

    public int getCurrentIndex() {
        int itemHeight = wheelView.itemHeight;
        int itemSize = wheelView.getItemSize();
        if (itemSize == 0) return -1;
        // Rounds to the nearest item, away from zero on both sides. With itemHeight 100, 160 gives
        // 2 and -160 gives -2, which the wrap below turns into 3 for 5 items.
        int idx = scrollPosition < 0 ? (scrollPosition - itemHeight / 2) / itemHeight : (scrollPosition + itemHeight / 2) / itemHeight;
        idx %= itemSize;
        if (idx < 0) {
            idx += itemSize;
        }
        return idx;
    }

    // 回弹到最近的条目位置
    public void snapToItem() {
        int itemHeight = wheelView.itemHeight;
        // Java's remainder keeps the sign of scrollPosition, so negative positions need their own
        // branches. With itemHeight 100: 230 scrolls -30 to 200, 270 scrolls +30 to 300, -230
        // scrolls +30 to -200, and -270 scrolls -30 to -300. A remainder of 0 starts nothing.
        int mod = scrollPosition % itemHeight;
        if (mod > 0 && mod < itemHeight / 2) {
            isScrolling = true;
            startScroll(0, scrollPosition, 0, -mod, SCROLL_DURATION);
            wheelView.invalidate();
        } else if (mod >= itemHeight / 2) {
            isScrolling = true;
            startScroll(0, scrollPosition, 0, itemHeight - mod, SCROLL_DURATION);
            wheelView.invalidate();
        } else if (mod < 0 && mod > -itemHeight / 2) {
            isScrolling = true;
            startScroll(0, scrollPosition, 0, -mod, SCROLL_DURATION);
            wheelView.invalidate();
        } else if (mod <= -itemHeight / 2) {
            isScrolling = true;
            startScroll(0, scrollPosition, 0, -itemHeight - mod, SCROLL_DURATION);
            wheelView.invalidate();
        }
    }

    public void notifyIndexChanged() {
        int oldIndex = currentIndex;
        int newIndex = getCurrentIndex();
        if (oldIndex != newIndex) {
            currentIndex = newIndex;
            if (listener != null) {
                listener.onWheelChanged(wheelView, oldIndex, newIndex);
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                isScrolling = false;
                forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                int dy = (int) (y - lastTouchY);
                if (dy != 0) {
                    // A finger moving down lowers the position, bringing earlier items into place.
                    moveBy(-dy);
                    wheelView.invalidate();
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float yVelocity = velocityTracker.getYVelocity();
                if (Math.abs(yVelocity) > 0) {
                    isScrolling = true;
                    // The fling is unbounded; in non-cyclic mode moveBy clamps the position as
                    // updateScroll applies each step.
                    fling(0, scrollPosition, 0, (int) -yVelocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    wheelView.invalidate();
                } else {
                    snapToItem();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP also reaches this by fall-through, so the tracker is recycled after
                // every gesture.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    public void stopScroll() {
        isScrolling = false;
        // Jumps straight back to position 0 without animation and reports the resulting index.
        scrollPosition = 0;
        notifyIndexChanged();
        forceFinished(true);
    }

    public void scrollToItem(int index, boolean animated) {
        int cur = index * wheelView.itemHeight;
        int delta = cur - scrollPosition;
        // Targets the absolute offset index times itemHeight. When animated, a timed startScroll
        // moves there; otherwise moveBy applies the change at once.
        if (delta == 0) return;
        if (animated) {
            isScrolling = true;
            startScroll(0, scrollPosition, 0, delta, SCROLL_DURATION);
            wheelView.invalidate();
        } else {
            moveBy(delta);
            wheelView.invalidate();
        }
    }

    public int getItemIndex() {
        int itemHeight = wheelView.itemHeight;
        // Counts the whole items in the position, truncated toward zero; with itemHeight 100, 250
        // gives 2 and -250 gives -2.
        return itemHeight == 0 ? 0 : scrollPosition / itemHeight;
    }

    public int getItemOffset() {
        int itemHeight = wheelView.itemHeight;
        // Pixels past that item, with the same sign as the position: 250 gives 50 and -250 gives
        // -50.
        return itemHeight == 0 ? 0 : scrollPosition % itemHeight;
    }
}
