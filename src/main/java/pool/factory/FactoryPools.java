/*
 * Builds androidx object pools that create an object through a Factory when the pool is empty and
 * run a Resetter on each object as it goes back. ResettingPool wraps any Pools.Pool; for Poolable
 * objects it flips their ReleaseGuard on acquire and release. listPool and listPoolOfSize give
 * synchronized pools of ArrayLists that are cleared on release.
 */
package pool.factory;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    public static final String TAG = "FactoryPools";

    /**
     * Default capacity of listPool: up to 20 idle lists are kept, and any beyond that are not
     * retained.
     */
    public static final int MAX_POOL_SIZE = 20;

    /**
     * Implemented by pooled objects that expose a guard, which ResettingPool marks released or in
     * use.
     */
    public static interface Poolable {
        @NonNull
        ReleaseGuard getReleaseGuard();
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> wrapPool(@NonNull Pools.Pool<T> pool,
                                                              @NonNull Factory<T> factory) {
        // Poolable objects in these pools need no reset, only guard updates, so the no-op resetter
        // is used.
        return wrapPoolWithResetter(pool, factory, FactoryPools.<T>noOpResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> wrapPoolWithResetter(@NonNull Pools.Pool<T> pool,
                                                         @NonNull Factory<T> factory,
                                                         @NonNull Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> simplePool(int maxPoolSize,
                                                                @NonNull Factory<T> factory) {
        return wrapPool(new Pools.SimplePool<T>(maxPoolSize), factory);
    }

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> synchronizedPool(int maxPoolSize,
                                                                      @NonNull Factory<T> factory) {
        return wrapPool(new Pools.SynchronizedPool<T>(maxPoolSize), factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> listPool() {
        return listPoolOfSize(MAX_POOL_SIZE);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> listPoolOfSize(int size) {
        // The pool is synchronized, so lists can be acquired and released from different threads;
        // the resetter clears each list on return so the next taker gets it empty.
        return FactoryPools.wrapPoolWithResetter(new Pools.SynchronizedPool<List<T>>(size),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        object.clear();
                    }
                });
    }

    @NonNull
    public static <T> Resetter<T> noOpResetter() {
        // The unchecked cast is harmless because this resetter never touches its argument.
        return (Resetter<T>)NO_OP_RESETTER;
    }

    public static interface Resetter<T> {

        void reset(@NonNull T object);
    }

    public static interface Factory<T> {

        T create();
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override public void reset(@NonNull Object object) {
            // no-op
        }
    };

    public static final class ResettingPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResettingPool(@NonNull Pools.Pool<T> pool,
                             @NonNull Factory<T> factory,
                             @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * An empty underlying pool returns null, which is the signal to build a new object;
         * verbose logging is checked first so the message string is only built when it will be
         * shown.
         */
        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Every object handed out, new or reused, is marked not released, so throwIfReleased
            // passes while the caller holds it.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseGuard().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            // The guard is marked before the reset, so any use after this call fails in
            // throwIfReleased.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseGuard().setReleased(true);
            }
            // The reset runs even when the underlying pool is full; the result of pool.release
            // then says whether the object was kept.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }
}
