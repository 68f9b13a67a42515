/*
 * Turns string log calls into byte writes: both string overloads encode the text and hand the
 * whole array to the subclass's byte write, while enable, disable and isEnable share the mEnable
 * flag, which starts true.
 */
package com.pingan.pfmcdemo.log.writer;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public abstract class AbstractLogWriter implements LogWriter {
	
	public static final String TAG = "AbstractLogWriter";

	private static final long serialVersionUID = -2039768901688752939L;
	
	protected boolean mEnable = true;
	
	public AbstractLogWriter() {
		
	}
	
	@Override
	public void write(String info, boolean isFlush) {
		byte[] data = info.getBytes();
		write(data,data.length,isFlush);
	}

	@Override
	public void write(String info,String charsetName, boolean isFlush) {
		try{
			byte[] data = info.getBytes(charsetName);
			write(data,data.length,isFlush);
		}catch(UnsupportedEncodingException ex){
			// An unknown charset is only logged here; the message is dropped and nothing is
			// thrown.
			Log.e(TAG, ex.getMessage(), ex);
		}
	}

	@Override
	public void enable() {
		mEnable = true;
	}

	@Override
	public void disable() {
		mEnable = false;
	}

	@Override
	public boolean isEnable() {
		return mEnable;
	}

}
