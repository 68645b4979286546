/*
 * Runs an asynchronous mapper over every value of a keyed collection and writes each mapped value
 * back under its key. It reports once: when all values are done, or at the first error. A pending
 * counter shared by the callbacks tracks outstanding work, and a failed flag makes the first error
 * final and silences later callbacks.
 */
package app.util;

import com.facebook.FacebookException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AsyncMapper {
    public static <T> void mapAll(final MappableCollection<T> collection, final ValueMapper valueMapper, final CompletionCallback callback) {

        // Once set, later completions and errors are both ignored, so the caller gets at most one
        // onError and then no onComplete.
        final MutableRef<Boolean> failed = new MutableRef<>(false);

        // Starts at 1 so the final callback waits until every value has been dispatched.
        MutableRef<Integer> pending = new MutableRef<>(1);

        final CompletionCallback completion = new CompletionCallback() {
            @Override
            public void onComplete() {
                if (failed.value) {
                    return;
                }
                pending.value = (pending.value - 1);
                if (pending.value == 0) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(FacebookException e) {
                if (failed.value) {
                    return;
                }
                failed.value = true;
                callback.onError(e);
            }
        };
        // Keys are copied before mapping starts, so put calls made while mapping cannot disturb
        // the iteration.
        List<T> keyCopy = new LinkedList<>();
        Iterator<T> keys = collection.iterator();
        while (keys.hasNext()) {
            keyCopy.add(keys.next());
        }
        for (final T key : keyCopy) {
            final Object value = collection.get(key);
            // Example: with two keys mapped synchronously, pending goes 1, 2, 1, 2, 1, and the
            // final completion call brings it to 0. An empty collection completes immediately.
            pending.value++;
            valueMapper.map(value, new MappedCallback() {
                @Override
                public void onComplete(Object mappedValue) {
                    // The shared completion is passed to put as its error callback, so a failed
                    // write also ends the run.
                    collection.put(key, mappedValue, completion);
                    completion.onComplete();
                }

                @Override
                public void onError(FacebookException exception) {
                    completion.onError(exception);
                }
            });
        }
        completion.onComplete();
    }

    public interface MappableCollection<T> {
        Iterator<T> iterator();

        Object get(T key);

        void put(T key, Object mappedValue, ErrorCallback callback);
    }

    public interface ValueMapper {
        void map(Object value, MappedCallback callback);
    }

    public interface ErrorCallback {
        void onError(FacebookException e);
    }

    public interface CompletionCallback extends ErrorCallback {
        void onComplete();
    }

    public interface MappedCallback extends ErrorCallback {
        void onComplete(Object mappedValue);
    }

}
