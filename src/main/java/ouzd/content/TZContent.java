/*
 * Null-tolerant helpers for testing emptiness and turning arbitrary values into log-friendly text.
 * getString dispatches on the runtime type: arrays and collections become one line per element,
 * each preceded by the platform line separator, and maps become Key/Value lines. Throwables and
 * threads are rendered by TZStack.trace instead. isBlank and isSpace both ask whether a string
 * holds only whitespace, but they use different character tests.
 */
package ouzd.content;

import java.io.File;
import java.util.Collection;
import java.util.Map;

import ouzd.ouzd.OUZD;
import ouzd.util.TZStack;

public final class TZContent {
    private TZContent() {
        OUZD.privateInstantiate(this);
    }

    /**
     * Empty means null, zero length or size, or a File that does not exist. Any other type returns
     * false, including a primitive array such as new int[0], because int[] is not an Object[].
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        } else if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        } else if (object instanceof Collection) {
            return ((Collection) object).size() == 0;
        } else if (object instanceof Map) {
            return ((Map) object).size() == 0;
        } else if (object instanceof Object[]) {
            return ((Object[]) object).length == 0;
        } else if (object instanceof File) {
            return !((File) object).exists();
        }

        return false;
    }

    public static String getString(Object object) {
        if (object == null) {
            // Null yields an empty string rather than "null".
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        // String[] must be tested before Object[], because a String[] also passes the Object[]
        // check and would otherwise get the Array label. Example: new int[]{7, 9} gives
        // LS+"int[0]:7"+LS+"int[1]:9", and an empty array gives "".
        if (object instanceof boolean[]) {
            for (int i = 0, len = ((boolean[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("boolean")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((boolean[]) object)[i]);
            }
        } else if (object instanceof byte[]) {
            for (int i = 0, len = ((byte[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("byte")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((byte[]) object)[i]);
            }
        } else if (object instanceof short[]) {
            for (int i = 0, len = ((short[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("short")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((short[]) object)[i]);
            }
        } else if (object instanceof int[]) {
            for (int i = 0, len = ((int[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("int")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((int[]) object)[i]);
            }
        } else if (object instanceof long[]) {
            for (int i = 0, len = ((long[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("long")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((long[]) object)[i]);
            }
        } else if (object instanceof float[]) {
            for (int i = 0, len = ((float[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("float")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((float[]) object)[i]);
            }
        } else if (object instanceof double[]) {
            for (int i = 0, len = ((double[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("double")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((double[]) object)[i]);
            }
        } else if (object instanceof String[]) {
            for (int i = 0, len = ((String[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("String")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((String[]) object)[i]);
            }
        } else if (object instanceof Collection) {
            for (Object obj : (Collection) object) {
                // A null element is appended as "null", matching the array branches.
                buffer.append(TZConstant.LINE_SEPARATOR).append(obj);
            }
        } else if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;
            // Keys are printed with toString(), and values go through append, so a null value
            // prints as "null".
            for (Map.Entry entry : map.entrySet()) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append(" Key:")
                        .append(entry.getKey().toString())
                        .append(" Value:")
                        .append(entry.getValue());
            }
        } else if (object instanceof Object[]) {
            for (int i = 0, len = ((Object[]) object).length; i < len; i++) {
                buffer.append(TZConstant.LINE_SEPARATOR)
                        .append("Array")
                        .append("[")
                        .append(i)
                        .append("]:")
                        .append(((Object[]) object)[i]);
            }
        } else if (object instanceof Throwable) {
            // Throwables and threads return the trace text directly, and the buffer is not used.
            return TZStack.trace((Throwable) object);
        } else if (object instanceof Thread) {
            return TZStack.trace((Thread) object);
        } else {
            // Any other type, including a CharSequence, is printed with its own toString().
            buffer.append(object.toString());
        }

        return buffer.toString();
    }

    /**
     * Each element becomes a line made of LS, a space, the given label, then [i]: and the element.
     * For example, ("arg", {"a"}) gives LS+" arg[0]:a", and an empty array yields "".
     */
    public static <T> String getArrayContent(String str, T[] objects) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0, len = objects.length; i < len; i++) {
            buffer.append(TZConstant.LINE_SEPARATOR)
                    .append(" ")
                    .append(str)
                    .append("[")
                    .append(i)
                    .append("]:")
                    .append(objects[i]);
        }

        return buffer.toString();
    }

    /**
     * trim() strips every char up to U+0020, so control characters like U+0000 count as blank
     * here, while a Unicode space such as U+2003 does not.
     */
    public static boolean isBlank(String str) {
        return (str == null || str.trim().length() == 0);
    }

    /**
     * Character.isWhitespace flips those examples: U+2003 counts as space and U+0000 does not.
     * Both null and "" return true.
     */
    public static boolean isSpace(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
