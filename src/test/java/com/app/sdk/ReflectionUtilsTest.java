/*
 * Checks that ReflectionUtils finds private fields and methods declared in a superclass, throws
 * the standard reflection exceptions for unknown names or parameter types, and prepends elements
 * to an array field.
 */
package com.app.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ReflectionUtilsTest {
    static class Parent {
        private String[] names = {"c", "d"};
        private int secret = 5;

        private int twice(int x) {
            return 2 * x;
        }
    }

    /**
     * Declares nothing, so every lookup on it has to climb to Parent.
     */
    static class Child extends Parent {
    }

    @Test
    public void findsPrivateMembersOfSuperclassesAndPrependsToArrays() throws Exception {
        Child child = new Child();
        assertEquals(5, ReflectionUtils.findField(child, "secret").getInt(child));
        assertEquals(8, ReflectionUtils.findMethod(child, "twice", int.class).invoke(child, 4));
        assertThrows(NoSuchFieldException.class, () -> ReflectionUtils.findField(child, "absent"));
        // twice takes an int, so a long signature does not match it.
        assertThrows(NoSuchMethodException.class, () -> ReflectionUtils.findMethod(child, "twice", long.class));

        ReflectionUtils.prependToArrayField(child, "names", new Object[]{"a", "b"});
        Object names = ReflectionUtils.findField(child, "names").get(child);
        // The new array keeps the field's String[] type even though the prepended values came as
        // Object[].
        assertEquals(String[].class, names.getClass());
        assertArrayEquals(new String[]{"a", "b", "c", "d"}, (String[]) names);
    }
}
