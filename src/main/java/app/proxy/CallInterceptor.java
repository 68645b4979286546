package app.proxy;

import java.lang.reflect.Method;

/**
 * Sees every call made through a ProxyFactory proxy; returning true means the call was taken care
 * of and must not reach the target now.
 */
public interface CallInterceptor {
    boolean intercept(Object target, Method method, Object[] args);
}
