/*
 * Declares an unchecked exception, carrying only a message, thrown when crash reporting cannot
 * start.
 */
package ouzd.bugly.crashreport;

public class ReportInitializedException extends RuntimeException {
    public ReportInitializedException(String msg) {
        super(msg);
    }
}
