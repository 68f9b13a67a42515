/*
 * Static helpers that read app and process facts from the Context, the package manager,
 * ActivityManager and /proc, each catching failures and returning a fallback such as "fail", null,
 * 0 or the pid as text. The dex path takes the DexFile that SystemPropertiesUtil.getDexFile
 * returns for TZCrashReport, keeps class names that start with ouzd.bugly and end with
 * crashreport.TZCrashReport, cuts out the segment between them, loads the AppInfo class under that
 * segment and reads its static channelPriority by reflection. The sorted segment names are logged
 * and returned.
 */
package ouzd.bugly.crashreport.common.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import dalvik.system.DexFile;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import ouzd.bugly.crashreport.TZCrashReport;
import ouzd.bugly.proguard.SystemPropertiesUtil;
import ouzd.log.L;

public class AppInfo
{
  /**
   * Read by reflection from every AppInfo copy the dex scan finds, then parsed with
   * Integer.valueOf, so it must stay a decimal integer string.
   */
  public static String channelPriority = "0";

  private static ActivityManager activityManager = null;
  
  private static final String startName = "ouzd.bugly";
  private static final String endName = "crashreport.TZCrashReport";

  private static String disableKey = "BUGLY_DISABLE";

  /**
   * A null context gives null; a throwing getPackageName gives "fail".
   */
  public static String getPackageName(Context ctx)
  {
    if (ctx == null)
      return null;
    String res = "fail";
    try
    {
        res = ctx.getPackageName();
    }
    catch (Throwable throwable)
    {
        throwable.printStackTrace();
    }
    return res;
  }

  /**
   * Synchronized on the AppInfo class; a null context, an unknown package or any other failure
   * yields "fail". Flags 0 request no extra package details.
   */
  public static synchronized String appVersion(Context ctx) 
  {
        String res = "fail";
        try {
            String packName = getPackageName(ctx);
            int n = 0;
            PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(packName, n);
            res = pInfo.versionName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return res;
  }

  /**
   * Three outcomes: null for a null context or any error, true only when this pid's entry has
   * importance 100 (RunningAppProcessInfo.IMPORTANCE_FOREGROUND), and false when the entry has
   * another importance, is absent, or the list is empty.
   */
  public static Boolean isForeground(Context context)
  {
    if (context == null)
      return null;
    try
    {
      List<ActivityManager.RunningAppProcessInfo> processList = ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses();
      if ((processList == null) || (processList.size() == 0))
        return false;
      int myPid = android.os.Process.myPid();
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = processList.iterator();
      while (iterator.hasNext())
      {
        ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
        if (processInfo.pid == myPid)
          return processInfo.importance == 100;
      }
      return false;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      return null;
    }
  }

  /**
   * cmdline holds NUL-separated arguments, so the loop stops at the first NUL and keeps only the
   * process name; "app:remote\0x" gives "app:remote". Untouched buffer slots stay 0, so a short
   * read also ends the name, and names over 512 chars are cut at 512. Any read failure returns the
   * pid as text.
   */
  public static String getProcessInfo(int pid)
  {
    String str = null;
      FileReader reader = null;
      try
      {
          reader = new FileReader("/proc/" + pid + "/cmdline");
          char[] buffer = new char[512];
          reader.read(buffer);
          int i = 0;

          while (i < buffer.length)
          {
              if (buffer[i] == 0)
                  break;
              i++;
          }

          str = new String(buffer).substring(0, i);
      }
      catch (Throwable throwable)
      {
          throwable.printStackTrace();
          str = String.valueOf(pid);
      }
      finally
      {
          if (reader != null)
          {
              try
              {
                  reader.close();
              }
              catch (Throwable ignored)
              {
              }
          }
      }
      return str;
  }

  public static String getCurrentProcessInfo(Context ctx) {
        String res = null;
        try {
            int pid = android.os.Process.myPid();
            res = getProcessInfo(pid);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return res;
  }
  
  /**
   * Falls back to 0, the value of Configuration.ORIENTATION_UNDEFINED, when the resources cannot
   * be read.
   */
  public static int getScreenOrientation(Context context)
  {
    int orientation;
    try
    {
      orientation = context.getResources().getConfiguration().orientation;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      orientation = 0;
    }
    return orientation;
  }

  /**
   * Flag 128 is PackageManager.GET_META_DATA, without which metaData is not filled. Null when
   * there is no meta-data, the key is missing or empty, or on error; otherwise " a, b " splits and
   * trims to ["a", "b"] in a fixed-size list backed by the array.
   */
  public static List<String> getMetaDatas(Context context)
  {
    String str;
    List<String> result = null;
    try
    {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        if (appInfo.metaData == null)
        {
            return null;
        }
        str = appInfo.metaData.getString(disableKey);
        if ((str == null) || (str.length() == 0))
        {
            return result;
        }
        String[] values = str.split(",");
        int i = 0;

        while (i < values.length)
        {
            values[i] = values[i].trim();
            i += 1;
        }
        result = Arrays.asList(values);
    }
    catch (Throwable throwable)
    {
        throwable.printStackTrace();
    }
    return result;
  }

  public static List<String> getDexFileNames(Context context)
  {
    List<String> entries = getCrashReportDexFileEntries(context);
    if (entries == null)
      return null;
    List<String> names = getDexFileNames(entries);
    if (names != null)
    {
      StringBuilder builder = new StringBuilder();
      Iterator<String> iterator = names.iterator();
      while (iterator.hasNext())
      {
        String str = iterator.next();
        builder.append(str);
        builder.append(" ");
      }
        L.i(builder.toString());
    }
    return names;
  }

  /**
   * Returns null below API 11 or when no DexFile is found; the DexFile is closed in the finally
   * block on every path.
   */
  private static List<String> getCrashReportDexFileEntries(Context context)
  {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
    {
        return null;
    }
    DexFile dexFile = null;
    try
    {
      dexFile = SystemPropertiesUtil.getDexFile(TZCrashReport.class, context);
      if (dexFile == null)
      {
          return null;
      }
      ArrayList<String> entryList = new ArrayList<>();
      Enumeration<String> entries = dexFile.entries();
      while (entries.hasMoreElements())
      {
          String str = entries.nextElement();
          // Both tests must pass: "ouzd.bugly.x.crashreport.TZCrashReport" is kept, while a
          // TZCrashReport outside that prefix or another class under it is skipped.
          if (!str.startsWith("ouzd.bugly"))
              continue;
          if (!str.endsWith("crashreport.TZCrashReport"))
            continue;
          entryList.add(str);
      }
      return entryList;
    }
    catch (Throwable throwable)
    {
        throwable.printStackTrace();
        return null;
    }
    finally
    {
        if (dexFile != null)
        {
            try
            {
                dexFile.close();
            }
            catch (Throwable ignored)
            {
            }
        }
    }
  }

  /**
   * Null or empty input gives null; otherwise the distinct segment names, sorted.
   */
  private static List<String> getDexFileNames(List<String> listClassName)
  {
    List<String> result = null;
    if ((listClassName == null) || (listClassName.size() == 0))
    {
      result = null;
    }
    else
    {
      HashMap<String, Integer> hashMap = new HashMap<>();
      Iterator<String> iterator = listClassName.iterator();

      while (iterator.hasNext())
      {
          String className = iterator.next();
          String name = "";
          try
          {
              // Segment between the bugly prefix and the crash report class name, e.g. "x." or ""
              name = className.substring("ouzd.bugly".length() + 1, className.length() - "crashreport.TZCrashReport".length());

              String packagePart;
              // With "ouzd.bugly.x.crashreport.TZCrashReport" (length 38) the cut is substring(11,
              // 13) = "x.", giving key "x" and class ouzd.bugly.x.crashreport.common.info.AppInfo.
              // The base name (length 36) cuts to "", which maps to key "bugly" and no extra
              // package.
              if (name.equals(""))
              {
                  packagePart = "";
                  name = "bugly";
              }
              else
              {
                  packagePart = name.substring(0, name.length() - 1) + ".";
                  name = name.substring(0, name.length() - 1);
              }

              Class infoClass = Class.forName("ouzd.bugly." + packagePart + "crashreport.common.info.AppInfo");

              // A null receiver reads the static field; a null value makes toString throw
              // NullPointerException, which only logs and drops the entry.
              Object value = SystemPropertiesUtil.executeField(infoClass, "channelPriority", null);

              // A non-numeric value throws NumberFormatException, which falls to the last handler
              // and records priority 0.
              int priority = Integer.valueOf(value.toString()).intValue();
              hashMap.put(name, Integer.valueOf(priority));

          }
          catch (ClassNotFoundException exception)
          {
              L.i("ClassNotFound in get channel Priority: " + exception.getMessage());

          }
          catch (NullPointerException exception)
          {
              L.i("NullPointer in get channel Priority");

          }
          catch (Throwable throwable)
          {
              // Unlike the two cases above, the entry is kept with 0. For
              // "ouzd.buglycrashreport.TZCrashReport" the end index 10 is below the start 11, so
              // substring throws and the key stays "".
              hashMap.put(name, Integer.valueOf(0));
              throwable.printStackTrace();
              L.w(throwable.getClass().getName() + ":" + throwable.getMessage());
          }
      }

        // Only the keys leave this method; sorting makes the order independent of dex enumeration
        // order.
        result = new ArrayList<>(hashMap.keySet());
        Collections.sort(result);
    }

        return result;
    }

}
