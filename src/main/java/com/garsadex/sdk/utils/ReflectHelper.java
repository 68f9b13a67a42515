package com.garsadex.sdk.utils;

import java.lang.reflect.Field;

public final class ReflectHelper {

    private ReflectHelper() {
    }

    /**
     * 在对象的类及父类中查找字段, 并设为可访问
     */
    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        // Walks up to Object, so the nearest declaration wins over a same-named field in a
        // superclass.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // 继续在父类中查找
            }
        }
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }
}
