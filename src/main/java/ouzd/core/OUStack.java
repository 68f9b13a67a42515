/*
 * Describes the current thread as one string. It starts with a header giving the thread's name,
 * id, priority, lower-cased state and group, then adds one line per stack frame. Frames whose text
 * begins with common platform and runtime package prefixes are left out.
 */
package ouzd.core;

/**
 * to get stack trace as string .
 */
public class OUStack {

    public static String getStackToString  (){
        Thread t = Thread.currentThread();
        StringBuilder res = new StringBuilder();
        res.append("thread:" )
                .append(t.getName())
                .append(" id:")
                .append(t.getId())
                .append(" priority:")
                .append(t.getPriority())
                .append(" state:")
                .append(t.getState().name().toLowerCase());
        if (t.getThreadGroup() != null) res.append(" group:")
                .append(t.getThreadGroup().getName());
        for (StackTraceElement e : t.getStackTrace()) {
            if (e != null){
               // The prefix test is plain text, so "java" also drops javax frames and any package
               // whose name starts with java. The frames of getStackTrace itself are dropped this
               // way, while this method's own frame stays as the first line.
               String  element = e.toString().trim();
               // skip framework frames
               if(
                       element.startsWith("java") ||
                          element.startsWith("android") ||
                          element.startsWith("com.java") ||
                          element.startsWith("com.android") ||
                          element.startsWith("dalvik") ||
                            element.startsWith("sun.") ||
                            element.startsWith("libcore.")
                ) continue;
                res.append("\n")
                        .append(e);

            }
        }
        return  res.toString();
    }

}
