/*
 * Turns a stack trace, taken from a thread, a Throwable or a frame array, into one text string.
 * Every overload funnels into trace(StackTraceElement[], String, int, boolean), which returns null
 * for missing or empty input. The output starts with a line naming the calling thread, which may
 * differ from the thread whose frames are printed, followed by an optional leading text and the
 * frames. "max" set to true keeps only the single frame at offset, which is what both deep methods
 * ask for.
 */
package ouzd.util;

import ouzd.content.TZConstant;
import ouzd.ouzd.OUZD;

/** TZStack - 调用堆栈 */
public final class TZStack {
    
    private TZStack() {
        OUZD.privateInstantiate(this);
    }
    
    public static String trace(Thread thread) {
        if (thread == null) {
            return null;
        }
        return trace(thread.getStackTrace(), false);
    }
    
    public static String trace(Thread thread, boolean max) {
        if (thread == null) {
            return null;
        }
        return trace(thread.getStackTrace(), 0, max);
    }
    
    public static String deep(Thread thread, int offset) {
        if (thread == null) {
            return null;
        }
        return trace(thread.getStackTrace(), offset, true);
    }
    
    public static String trace(Thread thread, int offset) {
        if (thread == null) {
            return null;
        }
        return trace(thread.getStackTrace(), offset, false);
    }
    
    public static String trace(Thread thread, int offset, boolean max) {
        if (thread == null) {
            return null;
        }
        StackTraceElement[] trace = thread.getStackTrace();
        if (trace == null) {
            return null;
        }
        return trace(trace, offset, max);
    }
    
    public static String trace(Throwable cause) {
        return trace(cause, false);
    }
    
    public static String deep(Throwable cause, int offset) {
        return trace(cause, offset, true);
    }
    
    public static String trace(Throwable cause, int offset) {
        return trace(cause, offset, false);
    }
    
    public static String trace(Throwable cause, boolean max) {
        return trace(cause, 0, max);
    }
    
    public static String trace(Throwable cause, int offset, boolean max) {
        if (cause == null) {
            return null;
        }
        StackTraceElement[] trace = cause.getStackTrace();
        // The message, when present, is joined to the class name with a colon, as in
        // "java.lang.IllegalStateException:bad state"; an anonymous class has no canonical name,
        // so the text begins with "null" instead.
        String message = cause.getMessage() != null ? ":" + cause.getMessage() : "";
        return trace(trace, cause.getClass().getCanonicalName() + message, offset, max);
    }
    
    public static String trace(StackTraceElement[] trace) {
        if (trace == null) {
            return null;
        }
        return trace(trace, 0, false);
    }
    
    public static String trace(StackTraceElement[] trace, boolean max) {
        if (trace == null) {
            return null;
        }
        return trace(trace, 0, max);
    }
    
    public static String trace(StackTraceElement[] trace, int offset) {
        if (trace == null) {
            return null;
        }
        return trace(trace, offset, false);
    }
    
    public static String trace(StackTraceElement[] trace, int offset, boolean max) {
        return trace(trace, null, offset, max);
    }
    
    public static String trace(StackTraceElement[] trace, String defaultValue, int offset, boolean max) {
        if (trace == null) {
            return null;
        }
        int length = trace.length;
        if (length == 0) {
            return null;
        }
        // Out-of-range offsets fall back to 0 instead of being clamped to the end: with 5 frames,
        // both -1 and 7 print from frame 0.
        if (offset < 0) {
            offset = 0;
        }
        if (offset >= length) {
            offset = 0;
        }
        StringBuffer buffer = new StringBuffer();
        Thread current = Thread.currentThread();
        buffer.append("thread:").append(current.getName()).append(
            " id:").append(current.getId()).append(
            " priority:").append(current.getPriority()).append(
            " state:").append(current.getState().name().toLowerCase()).append(
        TZConstant.LINE_SEPARATOR);
        if (defaultValue != null) {
            buffer.append(defaultValue);
        }
        // With max, the one frame is joined straight onto the leading text with no line break;
        // otherwise each frame from offset on gets its own line, so offset 2 of 5 prints frames 2,
        // 3 and 4.
        if (max) buffer.append(trace[offset].toString());
        else for (int i=offset; i<length; i++) {
            buffer.append(TZConstant.LINE_SEPARATOR).append(trace[i]);
        }
        return buffer.toString();
    }
}
