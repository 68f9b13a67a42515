/*
 * Callback that Loop calls on every pass with the current time.
 */
package ouzd.runnable;

public interface Looper { void loop(long elapsedTime); }
