/*
 * Static helpers that test arbitrary objects for emptiness and turn them into readable text.
 * isEmpty picks its test by runtime type. getString and getArrayContent render arrays, collections
 * and maps one entry per line. isBlank and isSpace test strings for whitespace-only content. The
 * methods keep no state. Every rendered entry starts with TZConstant.LINE_SEPARATOR, so non-empty
 * output begins with a separator and an empty container yields "".
 */
package android.common.content;

import android.common.thisis;
import android.common.util.TZStack;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 内容操作
 */
public final class TZContent
{
	private TZContent()
	{
		thisis.privateInstantiate(this);
	}
	
	/**
	 * 判断指定对象是否为空
	 * 
	 * @param tempContent 要被判断的对象
	 * @return true 表示指定对象为空，否则为 false
	 */
	public static boolean isEmpty(Object tempContent)
	{
		// Any non-null object not matched below, including a primitive array such as new int[0],
		// counts as non-empty.
		boolean returnFlag = false;// 用于存储返回状态值
		// 获取对象为空的状态
		if(tempContent == null)
		{
			returnFlag = true;
		}
		else if(tempContent instanceof CharSequence)
		{
			returnFlag = ((CharSequence)tempContent).length() == 0;
		}
		else if(tempContent instanceof Collection<?>)
		{
			returnFlag = ((Collection<?>)tempContent).size() == 0;
		}
		else if(tempContent instanceof Map<?, ?>)
		{
			returnFlag = ((Map<?, ?>)tempContent).size() == 0;
		}
		else if(tempContent instanceof Object[])
		{
			// Matches every reference array, such as String[] or Integer[], but never a primitive
			// array.
			returnFlag = ((Object[])tempContent).length == 0;
		}
		else if(tempContent instanceof File)
		{
			// A file counts as empty only when it does not exist; an existing zero-length file or
			// directory is non-empty.
			returnFlag = (!((File)tempContent).exists());
		}
		return returnFlag;
	}
	
	/**
	 * 将指定的参数对象转换成字符串
	 * 
	 * @param tempContent 要被转换的参数对象
	 * @return 转换生成的字符串
	 */
	@SuppressWarnings("rawtypes")
	public static String getString(Object tempContent)
	{
		StringBuffer tempBuffer = new StringBuffer();
		if(tempContent != null)
		{
			// Each primitive array type needs its own branch because none of them is an Object[];
			// for example new int[]{7, 9} becomes separator, "int[0]:7", separator, "int[1]:9".
			if(tempContent instanceof boolean[])
			{
				boolean[] tempBooleans = (boolean[])tempContent;
				for(int i = 0, len = tempBooleans.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("boolean").append("[").append(i).append("]:").append(tempBooleans[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof byte[])
			{
				byte[] tempBytes = (byte[])tempContent;
				for(int i = 0, len = tempBytes.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("byte").append("[").append(i).append("]:").append(tempBytes[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof short[])
			{
				short[] tempShorts = (short[])tempContent;
				for(int i = 0, len = tempShorts.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("short").append("[").append(i).append("]:").append(tempShorts[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof int[])
			{
				int[] tempInts = (int[])tempContent;
				for(int i = 0, len = tempInts.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("int").append("[").append(i).append("]:").append(tempInts[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof long[])
			{
				long[] tempLongs = (long[])tempContent;
				for(int i = 0, len = tempLongs.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("long").append("[").append(i).append("]:").append(tempLongs[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof float[])
			{
				float[] tempFloats = (float[])tempContent;
				for(int i = 0, len = tempFloats.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("float").append("[").append(i).append("]:").append(tempFloats[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof double[])
			{
				double[] tempDoubles = (double[])tempContent;
				for(int i = 0, len = tempDoubles.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("double").append("[").append(i).append("]:").append(tempDoubles[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof String[])
			{
				String[] tempStrings = (String[])tempContent;
				for(int i = 0, len = tempStrings.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("String").append("[").append(i).append("]:").append(tempStrings[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof Collection<?>)
			{
				Collection tempCollection = (Collection<?>)tempContent;
				for(Iterator itor = tempCollection.iterator(); itor.hasNext();)
				{
					// A null element is appended as "null", matching the array branches.
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append(itor.next());
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof Map<?, ?>)
			{
				Map tempMap = (Map<?, ?>)tempContent;
				Set temp_keys = tempMap.entrySet();
				for(Iterator itor = temp_keys.iterator(); itor.hasNext();)
				{
					Map.Entry map_entry = (Map.Entry)itor.next();
					// Each entry renders as " Key:k Value:v"; the key goes through toString()
					// while the value is appended directly, so a null value prints as "null".
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append(" Key:").append((map_entry.getKey()).toString()).append(" Value:").append(map_entry.getValue());
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof Object[])
			{
				Object[] tempObjectArray = (Object[])tempContent;
				for(int i = 0, len = tempObjectArray.length; i < len; i++)
				{
					tempBuffer.append(TZConstant.LINE_SEPARATOR).append("Array").append("[").append(i).append("]:").append(tempObjectArray[i]);
				}
				return tempBuffer.toString();
			}
			else if(tempContent instanceof Throwable)
			{
				// Throwables and threads are rendered by TZStack.trace rather than by their own
				// toString.
				return TZStack.trace((Throwable)tempContent);
			}
			else if(tempContent instanceof Thread)
			{
				return TZStack.trace((Thread)tempContent);
			}
			else
			{
				return tempContent.toString();
			}
		}
		// A null argument gives "", not "null".
		return "";
	}
	
	/**
	 * 获取数组的说明
	 * 
	 * @param value 说明的附加信息
	 * @param tempArray 要被说明的数组
	 * @return 数组的说明
	 */
	public static <T> String getArrayContent(String value, T[] tempArray)
	{
		StringBuffer tempBuffer = new StringBuffer();
		// tempArray is read without a null check, so callers must pass an array; for value "arg"
		// and {"a"} the result is separator, " arg[0]:a".
		for(int i = 0, len = tempArray.length; i < len; i++)
		{
			tempBuffer.append(TZConstant.LINE_SEPARATOR).append(" ").append(value).append("[").append(i).append("]:").append(tempArray[i]);
		}
		return tempBuffer.toString();
	}
	
	/**
	 * 是否为空的字符串
	 * 
	 * @param str 要判断的字符串
	 * @return 对应的状态值：true|false
	 */
	public static boolean isBlank(String str)
	{
		return (str == null) || (str.trim().length() == 0);
	}
	
	/**
	 * 是否为空格的字符串
	 * 
	 * @param str 要判断的字符串
	 * @return 对应的状态值：true|false
	 */
	public static boolean isSpace(String str)
	{
		if(str == null)
		{
			return true;
		}
		int len = str.length();
		for(int i = 0; i < len; ++i)
		{
			if(!Character.isWhitespace(str.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}
}
