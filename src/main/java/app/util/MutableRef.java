/*
 * Wraps one value in a mutable field so anonymous callbacks can update shared state.
 */
package app.util;

public class MutableRef<T> {
    public T value;

    public MutableRef(T val) {
        this.value = val;
    }
}
