/*
 * Turns a level, tag and message into the text line the appender writes.
 */
package ouzd.log.bufferlog;

public interface Formatter {

	public String format(int logLevel,String tag,String message);
}
