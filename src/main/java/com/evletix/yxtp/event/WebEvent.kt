/*
 * Nests immutable value classes for a view's orientation flag, a list of ScheduleEvent tasks, and
 * a named message whose JSON content may be null.
 */
package com.evletix.yxtp.event

import org.json.JSONObject

class WebEvent {
    data class SetScreenOrientationEvent(val view: String, val allOrientation: Boolean)
    data class TaskEvent(val tasks: List<ScheduleEvent.Task>)
    data class NotifyMsgEvent(val name: String, val content: JSONObject?)
}
