/*
 * Tracks whether a pooled object has been returned, so code can call throwIfReleased before using
 * it. create picks the flag version because DEBUG_TRACKING is false.
 */
package pool.factory;

import androidx.annotation.NonNull;

public abstract class ReleaseGuard {
    public static final boolean DEBUG_TRACKING = false;

    public ReleaseGuard() {
    }

    @NonNull
    public static ReleaseGuard create() {
        return DEBUG_TRACKING ? new ReleaseGuard.TrackingReleaseGuard() : new ReleaseGuard.FlagReleaseGuard();
    }

    public abstract void setReleased(boolean released);

    public abstract void throwIfReleased();

    public static class TrackingReleaseGuard extends ReleaseGuard {

        /**
         * Volatile so a release on one thread is seen by a check on another.
         */
        public volatile RuntimeException releaseTrace;

        public TrackingReleaseGuard() {}

        @Override
        public void setReleased(boolean isReleasing) {
            // The exception is built at release time to capture that stack, and throwIfReleased
            // attaches it as the cause to show where the release happened.
            this.releaseTrace = isReleasing ? new RuntimeException("Released") : null;
        }

        @Override
        public void throwIfReleased() {
            if (this.releaseTrace != null) {
                throw new IllegalStateException("Already released", this.releaseTrace);
            }
        }
    }

    public static class FlagReleaseGuard extends ReleaseGuard {
        /**
         * Volatile so a release on one thread is seen by a check on another; no release stack is
         * kept.
         */
        public volatile boolean released;

        public FlagReleaseGuard() {
        }

        @Override
        public void setReleased(boolean isReleased) {
            this.released = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
