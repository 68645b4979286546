package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps target in a proxy of the given interface. Each call goes to the interceptor first, and
 * reaches the target directly only when the interceptor does not take it.
 */
public class ProxyFactory {

    public static Object create(Object target, Class<?> type, CallInterceptor interceptor) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (interceptor.intercept(target, method, args)) {
                    return defaultValue(method.getReturnType());
                }
                return method.invoke(target, args);
            }
        });
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
    }
}
