/*
 * Small reflection helpers: find a class by name, find a field or method by walking up the class
 * chain, and read a static field. Every checked reflection exception is rethrown as
 * IllegalStateException, so callers need no try blocks.
 */
package reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection lookups that fail with an unchecked exception, so static initializers can use them.
 */
public class ReflectUtils {

    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The ClassNotFoundException is kept as the cause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Looks in the class and then its superclasses, for fields of any visibility.
     */
    public static Field findField(Class<?> clazz, String name) {
        // The walk ends after Object, whose superclass is null. The first match wins, so a
        // subclass field hides a same-named field further up.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        throw new IllegalStateException("No field " + name + " in " + clazz.getName());
    }

    public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                // Parameter types have to match the declaration exactly. setAccessible lets
                // private and protected methods be invoked.
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // 继续查找父类
            }
        }
        throw new IllegalStateException("No method " + name + " in " + clazz.getName());
    }

    /**
     * Value of a static field.
     */
    public static Object getFieldValue(Field field) {
        try {
            field.setAccessible(true);
            // The null receiver means only static fields can be read this way; an instance field
            // makes Field.get throw NullPointerException.
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
