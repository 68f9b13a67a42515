/*
 * Lets a component handle the back key and report the outcome as a boolean.
 */
package com.evletix.conference.ui;

public interface IBackPress {

    boolean onBackPress();
}
