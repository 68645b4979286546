package app.function;

@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> {
    /**
     * Two-argument predicate whose test may throw any Throwable.
     */
    boolean test(@e9.e_2 T1 first, @e9.e_2 T2 second) throws Throwable;
}
