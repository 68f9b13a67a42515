package ouzd.log;

import ouzd.ouzd.OUZD;

public class LogConfig {
 /*
  * Log TAG
  */
 private static String tag = "OUZD";
 /*
  * Print stack line, default it is 1
  */
 private static int maxStrackLine = 1;
 /*
  * Print Thread info, false to hidden
  */
 private static boolean threadInfo=false;
 /*
  * Filter android and java system framework stack
  */
 private static boolean filterAndroidAndJavaStack = true;
	 
 /*
  * Use system logcat to print log, false to hidden
  */

 private static boolean printLogcat = true;
 
 public static boolean isPrintStrack(){
  // Stack output is wanted when any frame count is set, including -1, or when thread info is on.
  return maxStrackLine!=0||threadInfo;
 }
 public static boolean isDebug(){
  return OUZD.isDebug();
 }
 public static int getMaxStrackLine() {
  return maxStrackLine;
 }
 public static void setMaxStrackLine(int maxStrackLine) {
  // Values below -1 collapse to -1, so -5 is stored as -1; 0 turns frame printing off.
  LogConfig.maxStrackLine = maxStrackLine < -1 ? -1 : maxStrackLine;
 }
 public static String getTAG() {
  return tag;
 }
 public static void setTAG(String tag) {
  // Stored as given; null is not rejected here.
  LogConfig.tag = tag;
 }
 public static boolean isFilterAndroidAndJavaStack() {
  return filterAndroidAndJavaStack;
 }
 public static void setFilterAndroidAndJavaStack(boolean filterAndroidAndJavaStack) {
  LogConfig.filterAndroidAndJavaStack = filterAndroidAndJavaStack;
 }
 
 public static boolean isLogcat() {
  return printLogcat;
 }
 public static void setPrintLogcat(boolean printLogcat) {
  LogConfig.printLogcat = printLogcat;
 }
 
 public static boolean isThreadInfo() {
  return threadInfo;
 }
 public static void setThreadInfo(boolean threadInfo) {
  LogConfig.threadInfo = threadInfo;
 }
}
