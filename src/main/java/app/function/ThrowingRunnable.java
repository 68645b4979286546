/*
 * Runnable-like action with no arguments whose run may throw any Throwable.
 */
package app.function;

@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Throwable;
}
