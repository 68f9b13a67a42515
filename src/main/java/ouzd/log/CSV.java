/*
 * Flattens any value into one comma-separated line of text. toSCV dispatches on the runtime type,
 * recursing into containers and reflected fields, while stackTraceToString renders throwables and
 * threads. toString sends the instance itself through the same path. No state is shared, so the
 * static method can be called from anywhere.
 */
package ouzd.log;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import ouzd.content.TZContent;

public class CSV {
	 @Override
	 public String toString() {
	  // CSV is neither a container nor a scalar, so an instance here lands in the reflective field
	  // walk: its output is its field values, class by class, with the subclass before its
	  // parents.
	  return toSCV(this);
	 }
	 /**
	  * Empty input as judged by TZContent yields "". Arrays, collections and maps recurse per
	  * element; text, numbers, booleans and characters print as text; every other object recurses
	  * per declared field, so a cyclic reference never terminates.
	  */
	 public static String toSCV(Object value) {
	  if (TZContent.isEmpty(value))
	   return "";
	  StringBuffer buff = new StringBuffer();
	  if (value instanceof boolean[]) {
	   boolean[] temp = (boolean[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    // Every element is followed by a comma, the last one included, so {true,false} gives
	    // "true,false,".
	    buff.append(temp[i]).append(",");
	   }
	 
	  } else if (value instanceof byte[]) {
	   byte[] temp = (byte[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    buff.append(temp[i]).append(",");
	   }
	 
	  } else if (value instanceof short[]) {
	   short[] temp = (short[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    buff.append(temp[i]).append(",");
	   }
	 
	  } else if (value instanceof int[]) {
	   int[] temp = (int[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    buff.append(temp[i]).append(",");
	   }
	 
	  } else if (value instanceof long[]) {
	   long[] temp = (long[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    buff.append(temp[i]).append(",");
	   }
	 
	  } else if (value instanceof float[]) {
	   float[] temp = (float[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    buff.append(temp[i]).append(",");
	   }
	 
	  } else if (value instanceof double[]) {
	   double[] temp = (double[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    buff.append(temp[i]).append(",");
	   }
	 
	  } else if (value instanceof String[]) {
	   // String[] must be tested before Object[], which it also matches; its elements are appended
	   // as they are instead of recursed.
	   String[] temp = (String[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    buff.append(temp[i]).append(",");
	   }
	 
	  } else if (value instanceof Collection<?>) {
	   Collection<?> temp = (Collection<?>) value;
	   for (Object object : temp) {
	    // No separator is added here because each nested scalar already ends with its own comma,
	    // so a list of Integers 1 and 2 gives "1,2,".
	    buff.append(toSCV(object));
	   }
	  } else if (value instanceof Map<?,?>) {
	   Map<?,?> map = (Map<?,?>) value;
	   for (@SuppressWarnings("rawtypes") Map.Entry entry : map.entrySet()) {
	    // Each entry writes its key, a comma, then the value's own rendering, so {a=1} gives
	    // "a,1,".
	    buff.append(entry.getKey().toString()).append(",").append(
	      toSCV(entry.getValue()));
	   }
	  } else if (value instanceof Object[]) {
	   Object[] temp = (Object[]) value;
	   for (int i = 0, len = temp.length; i < len; i++) {
	    // Elements recurse as a collection's do; an int[][] also lands here, with each row handled
	    // by the int[] branch.
	    buff.append(toSCV(temp[i]));
	   }
	 
	  } else if (value instanceof Throwable) {
	   Throwable temp = (Throwable) value;
	   // Returns at once with the frames and drops buff, so no trailing comma is added.
	   return stackTraceToString(temp.getStackTrace());
	 
	  } else if (value instanceof Thread) {
	   Thread temp = (Thread) value;
	   return stackTraceToString(temp.getStackTrace());
	  } else if (value instanceof CharSequence || value instanceof Number
	    || value instanceof Boolean || value instanceof Character) {
	   buff.append(value).append(",");
	  }
	 
	  else {
	   // walk every declared field of the class hierarchy
	   Object fieldValue;
	   Class<?> clazz = value.getClass();
	   Field[] fields = null;
	   while (clazz != null) {
	    fields = clazz.getDeclaredFields();
	    // The superclass is taken before the fields are handled, so the continue below still
	    // climbs the hierarchy and the loop ends after Object.
	    clazz = clazz.getSuperclass();
	    if (fields == null)
	     continue;
	    for (int i = 0, length = fields.length; i < length; i++) {
	     fields[i].setAccessible(true);
	 
	     fieldValue = null;
	     try {
	      // A field that cannot be read stays null and is written as an empty column, just as a
	      // null field is.
	      fieldValue = fields[i].get(value);
	     } catch (Exception e) {
	 
	     }
	 
	     buff.append(fieldValue == null ? "," : toSCV(fieldValue));
	    }
	   }
 
	 
	  }
	 
	  return buff.toString();
	 }
	 private static String stackTraceToString(StackTraceElement[] traceArry) {
	  int len = traceArry.length;
	 
	  StringBuffer buff = new StringBuffer();
 
	  for (int i = 0; i < len; i++) {
	   // Each frame is followed by "<>", so two frames give "f1<>f2<>".
	   buff.append(traceArry[i]);
	   buff.append("<>");
	  }
 
	  return buff.toString();
	 }
}
