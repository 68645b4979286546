package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@link Future} to which listeners can be added, each run on the given executor.
 */
public interface ListenableFuture<V> extends Future<V> {

    /**
     * Listener and executor come as a pair, so each listener may run on its own executor.
     */
    void addListener(Runnable listener, Executor executor);
}
