/*
 * Runs SdkAuthenticator.report on its own thread, printing any exception so the thread ends
 * quietly.
 */
package com.pelrofen.api;

final class ReportRunnable implements Runnable {
	private SdkAuthenticator owner ;

	ReportRunnable(SdkAuthenticator owner ){
		this.owner = owner ;
	}
	
	public final void run() {
		try {
			this.owner.report();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
