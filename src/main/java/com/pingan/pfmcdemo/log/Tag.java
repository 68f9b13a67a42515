/*
 * Declares one method that supplies a tag string used to label log output.
 */
package com.pingan.pfmcdemo.log;

public interface Tag {
	String getTag();
}
