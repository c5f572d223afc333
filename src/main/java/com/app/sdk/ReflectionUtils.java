package com.app.sdk;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectionUtils {
    /**
     * Walks from the runtime class up through its superclasses, so private fields declared in a
     * parent are found too. When a name is shadowed, the nearest declaration wins. If nothing
     * matches, NoSuchFieldException is thrown unchecked.
     */
    public static Field findField(Object instance, String name) {
        try {
            Field field;
            Class clazz = instance.getClass();
            while (clazz != null) {
                try {
                    field = clazz.getDeclaredField(name);

                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }

                    return field;
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
            throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Uses the same superclass walk as findField, and parameter types must match the declaration
     * exactly. Interfaces are not searched, so default methods are never found.
     */
    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes) {
        try {
            Method method;
            Class clazz = instance.getClass();
            while (clazz != null) {
                try {
                    method = clazz.getDeclaredMethod(name, parameterTypes);

                    if (!method.isAccessible()) {
                        method.setAccessible(true);
                    }

                    return method;
                } catch (NoSuchMethodException e) {
                    clazz = clazz.getSuperclass();
                }
            }
            throw new NoSuchMethodException("Method " + name + " with parameters '" + Arrays.toString(parameterTypes) + "' not found in " + instance.getClass());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The new array keeps the field's own component type, so the elements of add must be
     * assignable to it or arraycopy throws ArrayStoreException. For example, original [c, d] with
     * add [a, b] becomes [a, b, c, d].
     */
    public static void prependToArrayField(Object instance, String fieldName, Object[] add) {
        try {
            Field targetField = findField(instance, fieldName);
            Object[] original = (Object[]) targetField.get(instance);
            Object[] combined = (Object[]) Array.newInstance(original.getClass().getComponentType(), original.length + add.length);
            System.arraycopy(add, 0, combined, 0, add.length);
            System.arraycopy(original, 0, combined, add.length, original.length);
            targetField.set(instance, combined);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // Generics are erased, so the original throwable propagates unchanged. The return type
        // only lets callers write throw.
        throw (T) t;
    }
}
