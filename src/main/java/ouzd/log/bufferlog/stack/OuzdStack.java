/*
 * Builds text from the current thread's stack or from a throwable's trace, optionally preceded by
 * thread details, and reads LogConfig to decide whether to print, how many frames to keep and
 * whether to drop platform frames. Every builder ends in getStacktoString, which appends one
 * newline-prefixed frame per kept element into the caller's StringBuilder. It skips the
 * stack-retrieval frames and this library's own ouzd.log frames.
 */
package ouzd.log.bufferlog.stack;

import ouzd.log.LogConfig;

/**
 * 获取堆栈
 */
public class OuzdStack {


    /**
     * 获取纯堆栈信息
     */
    public static String getCurrentStack(){
        // A limit of -1 never reaches zero when decremented, so every frame is kept, with no
        // platform filtering and no thread details.
        return getStackToString(-1,false,false);
    }

    /**
     * 根据设置获取堆栈信息
     */
    public static String getStack(){
        // When stack printing is off in LogConfig the result is empty, so thread details are left
        // out as well.
        if(!LogConfig.isPrintStrack()){
            return "";
        }
        return getStackToString(LogConfig.getMaxStrackLine(),LogConfig.isFilterAndroidAndJavaStack(),LogConfig.isThreadInfo());
    }

    /**
     * 获取完整的错误信息
     */
    public static String getAllStack(Throwable e){
        if(e==null){
            return getStack();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(e.getClass().getCanonicalName());
        sb.append(":");
        sb.append(e.getMessage());
        // Passing -1 with no filter puts the whole trace after the class name and message, each
        // frame on its own line.
        getStacktoString(-1,false,sb,e.getStackTrace());
        return sb.toString();
    }


    /**
     * 获取异常堆栈,是否显示调用堆栈根据设置定义
     */
    public static String getStack(Throwable e){
        if(e==null){
            return getStack();
        }
        StringBuilder sb = new StringBuilder();
        // Only an empty message is skipped; StringBuilder appends a null message as the text null.
        if(!"".equals(e.getMessage())){
            sb.append(e.getMessage());
        }
        if(!LogConfig.isPrintStrack()){
            return sb.toString();
        }
        // A limit of zero yields just the message, without the separating newline.
        if(LogConfig.getMaxStrackLine()==0){
            return sb.toString();
        }
        sb.append("\n");
        getStacktoString(LogConfig.getMaxStrackLine(),LogConfig.isFilterAndroidAndJavaStack(),
                sb,e.getStackTrace());
        return sb.toString();
    }

    /**
     * 获取当前线程的线程信息与调用堆栈
     */
    public static String getStackToString(int maxStrackLine
            ,boolean isFilterAndroidAndJavaStack,boolean isThreadInfo){

        // There is nothing to emit when thread details are off and no frames are wanted.
        if(!isThreadInfo&&maxStrackLine==0){
            return "";
        }
        Thread thread = Thread.currentThread();

        StringBuilder sb = new StringBuilder();
        if(isThreadInfo){
            sb.append("thread:");
            sb.append(thread.getName());
            sb.append(" id:");
            sb.append(thread.getId());
            sb.append(" priority:");
            sb.append(thread.getPriority());
            sb.append(" state:");
            sb.append(thread.getState().name().toLowerCase());
            if(thread.getThreadGroup()!=null){
                sb.append(" group:");
                sb.append(thread.getThreadGroup().getName());
            }
        }
        if(maxStrackLine==0){
            return sb.toString();
        }

        // With thread details off the text starts with the newline of the first frame.
        getStacktoString(maxStrackLine,isFilterAndroidAndJavaStack,sb,thread.getStackTrace());

        return sb.toString();
    }


    public static void getStacktoString(int maxStrackLine
            ,boolean isFilterAndroidAndJavaStack, StringBuilder sb,StackTraceElement[] stackTraceElements){

        // For example, with a limit of 2, two kept frames are appended and the loop returns at the
        // next element; skipped or null elements do not use up the limit.
        for(StackTraceElement tempStack:stackTraceElements){
            if(maxStrackLine==0){
                return ;
            }
            if(tempStack==null){
                continue;
            }
            String tempStackStr = tempStack.toString().trim();
            // These frames come from fetching the trace itself or from this logging package, so
            // they are dropped before counting.
            if(tempStackStr.startsWith("dalvik.system.VMStack.getThreadStackTrace")
                    ||tempStackStr.startsWith("java.lang.Thread.getStackTrace")
                    ||tempStackStr.startsWith("ouzd.log")){
                continue;
            }
            if(isFilterAndroidAndJavaStack){
                // This is a prefix match, so any frame whose text starts with java or android,
                // javax included, is dropped.
                if(tempStackStr.startsWith("java")
                        ||tempStackStr.startsWith("com.java")
                        ||tempStackStr.startsWith("android")
                        ||tempStackStr.startsWith("com.android")){
                    continue;
                }
            }

            sb.append("\n");
            sb.append(tempStack);
            maxStrackLine--;
        }
    }


}
