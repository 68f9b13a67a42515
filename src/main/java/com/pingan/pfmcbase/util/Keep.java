/*
 * Marker annotation that is recorded in class files but not visible to runtime reflection.
 */
package com.pingan.pfmcbase.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
