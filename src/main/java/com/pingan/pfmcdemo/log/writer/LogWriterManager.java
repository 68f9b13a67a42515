/*
 * Fans each byte write out to every writer in a private copy of the given list, and skips all of
 * them while this manager is disabled; close reaches every writer whatever the flag.
 */
package com.pingan.pfmcdemo.log.writer;

import java.util.LinkedList;
import java.util.List;

public class LogWriterManager extends AbstractLogWriter {
	
	public static final String TAG = "LogWriterManager";
	

	private static final long serialVersionUID = -6728920241433200598L;
	
	private List<LogWriter> mList;
	
	public LogWriterManager(List<LogWriter> list){
		mList = new LinkedList<LogWriter>();
		
		mList.addAll(list);
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void write(byte[] data, int length, boolean reButton) {
		if(!mEnable){
			return;
		}
		for(LogWriter logWriter : mList){
			logWriter.write(data, length, reButton);
		}
	}
	
	@Override
	public void close() {
		for(LogWriter logWriter : mList){
			logWriter.close();
		}
	}
}
