/*
 * An empty class with no fields, methods or behavior.
 */
package com.pingan.pfmcwebrtclib.meeting;

public class MeetingPlaceholder {
}
