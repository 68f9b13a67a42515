/*
 * Reflection helpers that find a method by name, on an explicit class or on an object's runtime
 * class, and read its parameter types and @RouterParam names in declaration order.
 * ServiceProxyManager uses them to line up URI values with arguments by position. Matching is on
 * the name alone, so among overloads the first one that getDeclaredMethods returns wins.
 */
package com.evletix.router;

import android.text.TextUtils;

import com.evletix.router.annotations.RouterParam;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;

public class MethodUtil {

    /**
     * Searches obj's runtime class, which for a dynamic proxy is the generated proxy class.
     * Returns null for an empty name, a null obj or no match.
     */
    public static Method getMethod(String name, Object obj) {
        if (TextUtils.isEmpty(name)) return null;
        if (obj == null) return null;
        Method[] methods = obj.getClass().getDeclaredMethods();
        if (methods == null || methods.length == 0) return null;
        for (Method method : methods) {
            if (method == null) continue;
            if (name.equals(method.getName())) {
                return method;
            }
        }
        return null;
    }

    public static Method getMethod(String name, Class<?> cls) {
        if (TextUtils.isEmpty(name)) return null;
        if (cls == null) return null;
        Method[] methods = cls.getDeclaredMethods();
        if (methods == null || methods.length == 0) return null;
        for (Method method : methods) {
            if (method == null) continue;
            if (name.equals(method.getName())) {
                return method;
            }
        }
        return null;
    }

    /**
     * 根据方法 获取参数类型
     */
    public static Class<?>[] getParamTypes(String name, Object obj) {
        // The lookup result is used without a check, so a method with that name must exist.
        Method method = getMethod(name, obj);
        return method.getParameterTypes();
    }

    public static String[] getParamNames(String name, Class<?> cls) {
        Method method = getMethod(name, cls);
        Annotation[][] annotations = method.getParameterAnnotations();
        // Holds one slot per parameter, and an unannotated parameter leaves its slot null. For
        // example, (@RouterParam("id") int id, RouterCallback cb) gives ["id", null].
        String paramNames[] = new String[annotations.length];
        int i = 0;
        for (Annotation[] as : annotations) {
            for (Annotation a : as) {
                if (a instanceof RouterParam) {
                    paramNames[i] = ((RouterParam) a).value();
                }
            }
            i++;
        }
        return paramNames;
    }

    public static ProxyParam[] getProxyParams(String name, Class<?> cls) {
        Method method = getMethod(name, cls);
        Class[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        ProxyParam[] paroxys = new ProxyParam[annotations.length];
        int i = 0;
        for (Annotation[] as : annotations) {
            for (Annotation a : as) {
                if (a instanceof RouterParam) {
                    RouterParam param = (RouterParam) a;
                    // types[i] and annotations[i] describe the same parameter, so each entry pairs
                    // that parameter's name with its declared type.
                    paroxys[i] = new ProxyParam(param.value(), types[i]);
                }
            }
            i++;
        }
        return paroxys;
    }


    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        // copyOf keeps the runtime component type of first. For example, lengths 2, 3 and 1 give 6
        // slots, and the other arrays are copied in at offsets 2 and 5.
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

}
