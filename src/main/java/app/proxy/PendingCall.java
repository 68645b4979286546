package app.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A call held back by a CallInterceptor, to be run later with execute.
 */
public class PendingCall {

    public Object target;
    public Method method;
    public Object[] args;

    public PendingCall(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public static void execute(Object call) {
        PendingCall pending = (PendingCall) call;
        try {
            pending.method.invoke(pending.target, pending.args);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
