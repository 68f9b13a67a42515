/*
 * Contract for log sinks: byte and string writes, an on/off switch, and close to release
 * resources.
 */
package com.pingan.pfmcdemo.log.writer;

import com.pingan.pfmcdemo.log.Tag;

import java.io.Serializable;

public interface LogWriter extends Serializable, Tag{

	public void write(byte[] data, int length, boolean reBytes);
	void write(String info,String charsetName, boolean isFlush);

	void write(String info, boolean isFlush);
	
	public void enable();

	public void disable();

	public boolean isEnable();

	public void close();
}
