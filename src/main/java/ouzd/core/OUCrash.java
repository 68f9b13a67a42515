/*
 * Records uncaught exceptions to a text file and then passes them on. One shared instance is
 * created lazily. init() saves the current default handler and installs this one in its place. On
 * a crash it writes a device summary and the stack traces to a timestamped file in a crash folder
 * under the log cache directory, then hands the same thread and throwable to the saved handler so
 * normal termination still follows.
 */
package ouzd.core;

import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class OUCrash   implements Thread.UncaughtExceptionHandler {
	
	private OUCrash ()
	 {
	     OU.app();
	 }
	 /**
	  * volatile so the double-checked creation in getInstance publishes a fully built object to
	  * other threads.
	  */
	 private static  volatile  OUCrash   instance;
    public static  OUCrash  getInstance  (){
        if (instance == null){
            synchronized (OUCrash.class){
                if (instance == null){
                    instance =  new OUCrash  ();
                }
            }
        }
        return instance;
    }
    private  Thread.UncaughtExceptionHandler previousHandler ;
    private  boolean initialized;
    public boolean   init (){
        // Repeat calls return early, so the saved handler is never overwritten with this instance,
        // which would make the handler delegate to itself.
        if (initialized) return  true;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        initialized= true;
        return true;
    }
    private boolean crashing;
    private String crashDir ;
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // The flag is never reset, so only the first uncaught exception is written; later calls
        // return at once.
        if (crashing) return;
        crashing = true;
        // From here on, new uncaught exceptions on any thread go to the earlier default handler
        // instead of this one.
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        crashDir = OUFile.getRootLogCacheDir()+ File.separator+"crash";
        String time = new SimpleDateFormat("yyMMdd-HHmmss", Locale.getDefault()).format(new Date()) ;
        // The name runs from a two-digit year to seconds, so two crashes in the same second share
        // one file, and the later one replaces it because the writer does not append.
        String crashPath = crashDir + File.separator + time + ".txt";
        // If the file cannot be made, the report is skipped and the earlier handler is called directly.
        if (! OUFile.createOrExistsFile(crashPath)) {
            if (previousHandler != null) previousHandler.uncaughtException(t, e);
            return;
        }
        PrintWriter pw = null;
        try {
            OU.app();
            String summary = ", DISPLAY: " + Build.DISPLAY + ", SDK: "+Build.VERSION.SDK + ", CPU_ABI: " + Build.CPU_ABI;
            pw = new PrintWriter(new FileWriter(crashPath, false));

            pw.write(summary);

            // Print stack traces
            e.printStackTrace(pw);
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            pw.write( "____________________________________________________________________________________________________");
		
			
        } catch (IOException ex) {
            OU.log(ex.getMessage());
        } finally {
            if (pw != null) pw.close();
        }

        if (previousHandler != null) {
            // Cleared after the call so the earlier handler gets this crash at most once from
            // here.
            previousHandler.uncaughtException(t, e);
            previousHandler = null;
        }
    }
}
