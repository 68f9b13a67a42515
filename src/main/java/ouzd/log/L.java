/*
 * Gates logging by priority: each method passes its message and parameters to Log.print only while
 * OUZD.isDebug() holds, with the Prioritys ordinal as a numeric level.
 */
package ouzd.log;

import ouzd.ouzd.OUZD;

public class L {
	 /**
	  * print verbose log
	  */
	 public static void v(Object... messageAndParams) {
		// The level is the enum position, from VERBOSE as 0 up to ASSERT as 5, so reordering
		// Prioritys changes the numbers Log.print receives; with debug off the call does nothing.
		if(OUZD.isDebug())
	  Log.print(Prioritys.VERBOSE.ordinal(), messageAndParams);
	 }
	 
	 /**
	  * print debug log
	  */
	 public static void d(Object... messageAndParams) {
		 if(OUZD.isDebug())
	  Log.print(Prioritys.DEBUG.ordinal(), messageAndParams);
	 }
	 
	 /**
	  * print info log
	  */
	 public static void i(Object... messageAndParams) {
		 if(OUZD.isDebug())
	  Log.print(Prioritys.INFO.ordinal(), messageAndParams);
	 }
	 
	 /**
	  * print warn log
	  */
	 public static void w(Object... messageAndParams) {
		 if(OUZD.isDebug())
	  Log.print(Prioritys.WARN.ordinal(), messageAndParams);
	 }
	 
	 /**
	  * print error log
	  */
	 public static void e(Object... messageAndParams) {
		 if(OUZD.isDebug())
	  Log.print(Prioritys.ERROR.ordinal(), messageAndParams);
	 }
	 
	 /**
	  * print assertion log
	  */
	 public static void a(Object... messageAndParams) {
		 if(OUZD.isDebug())
	  Log.print(Prioritys.ASSERT.ordinal(), messageAndParams);
	 }
}
