/*
 * Two-argument boolean test on non-null values that may throw any Throwable.
 */
package app.function;

import io.reactivex.rxjava3.annotations.NonNull;

@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> {
    boolean test(@NonNull T1 first, @NonNull T2 second) throws Throwable;
}
