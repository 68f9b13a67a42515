package com.garsadex.sandbox.base.mirror;

import com.garsadex.sdk.utils.SFLogN;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射访问隐藏类成员的引用: 按需查找一次, 找不到时调用返回null(不抛异常)
 */
public final class Ref {

    private static final String TAG = "Ref";

    private Ref() {
    }

    static Class<?> findClass(String className) {
        try {
            // Catching Throwable turns both missing classes and linkage errors into null.
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    static Method findMethod(String className, String name, Class<?>[] types) {
        Class<?> clazz = findClass(className);
        // getDeclaredMethods covers only one class, so superclasses are searched too, starting
        // with the subclass.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.getName().equals(name)) {
                    continue;
                }
                // With null types, the first method of that name wins, and overload order is not
                // fixed. Otherwise the types must match exactly, so int and Integer differ.
                if (types == null || java.util.Arrays.equals(types, method.getParameterTypes())) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    static Field findField(String className, String name) {
        // A class that cannot be found ends the loop at once.
        for (Class<?> c = findClass(className); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (Throwable e) {
                // 继续查找父类
            }
        }
        return null;
    }

    /** 方法引用; 参数类型为null时按方法名匹配 */
    abstract static class MethodRef<T> {
        private final String className;
        private final String name;
        private final Class<?>[] types;
        private Method method;
        private boolean resolved;

        MethodRef(String className, String name, Class<?>[] types) {
            this.className = className;
            this.name = name;
            this.types = types;
        }

        /**
         * Lookup happens only once, and resolved keeps a failed lookup from being retried.
         */
        synchronized Method method() {
            if (!resolved) {
                method = findMethod(className, name, types);
                resolved = true;
            }
            return method;
        }

        public boolean isExist() {
            return method() != null;
        }

        /**
         * Both a missing method and an exception thrown by the target surface as
         * IllegalStateException.
         */
        @SuppressWarnings("unchecked")
        T invoke(Object receiver, Object[] args) {
            Method m = method();
            if (m == null) {
                throw new IllegalStateException(className + "." + name + " not found");
            }
            try {
                return (T) m.invoke(receiver, args);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** 实例方法, 调用失败时抛IllegalStateException */
    public static class RefMethod<T> extends MethodRef<T> {
        public RefMethod(String className, String name, Class<?>... types) {
            super(className, name, types);
        }

        public T call(Object receiver, Object... args) {
            return invoke(receiver, args);
        }
    }

    /** 静态方法, 调用失败时返回null */
    public static class RefStaticMethod<T> extends MethodRef<T> {
        public RefStaticMethod(String className, String name, Class<?>... types) {
            super(className, name, types);
        }

        /**
         * Failures are logged and give null, so null may mean not found, failed or a real null
         * result.
         */
        public T call(Object... args) {
            try {
                return invoke(null, args);
            } catch (RuntimeException e) {
                SFLogN.warn(TAG, "static call failed", e);
                return null;
            }
        }
    }

    /** 实例字段 */
    public static class RefObject<T> {
        private final String className;
        private final String name;

        public RefObject(String className, String name) {
            this.className = className;
            this.name = name;
        }

        @SuppressWarnings("unchecked")
        public T get(Object receiver) {
            // The field is looked up again on every get and set.
            Field field = findField(className, name);
            if (field == null || receiver == null) {
                return null;
            }
            try {
                return (T) field.get(receiver);
            } catch (IllegalAccessException e) {
                return null;
            }
        }

        public boolean set(Object receiver, T value) {
            Field field = findField(className, name);
            if (field == null || receiver == null) {
                return false;
            }
            try {
                // A value of the wrong type throws IllegalArgumentException, which is not caught
                // here.
                field.set(receiver, value);
                return true;
            } catch (IllegalAccessException e) {
                return false;
            }
        }
    }

    /** 静态字段 */
    public static class RefStaticObject<T> {
        private final String className;
        private final String name;

        public RefStaticObject(String className, String name) {
            this.className = className;
            this.name = name;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            Field field = findField(className, name);
            if (field == null) {
                return null;
            }
            try {
                return (T) field.get(null);
            } catch (IllegalAccessException e) {
                return null;
            }
        }

        public boolean set(T value) {
            Field field = findField(className, name);
            if (field == null) {
                return false;
            }
            try {
                // A static final field rejects set even after setAccessible, so this returns
                // false.
                field.set(null, value);
                return true;
            } catch (IllegalAccessException e) {
                return false;
            }
        }
    }

    /** 静态int常量; 字段不存在时create返回null */
    public static class RefStaticInt {
        private final int value;

        private RefStaticInt(int value) {
            this.value = value;
        }

        /**
         * Returns null when the field is missing, so callers must check.
         */
        public static RefStaticInt create(String className, String name) {
            Field field = findField(className, name);
            if (field == null) {
                return null;
            }
            try {
                // The value is read once here; later changes to the field are not seen. A field
                // that is not an int throws IllegalArgumentException.
                return new RefStaticInt(field.getInt(null));
            } catch (IllegalAccessException e) {
                return null;
            }
        }

        public int get() {
            return value;
        }
    }
}
