/*
 * Nests immutable value classes: a task with an interval plus date and time bounds, a run code and
 * a view name.
 */
package com.evletix.yxtp.event

class ScheduleEvent {
    data class Task(val taskName: String, val timeInterval: Long, val startDate: Long, val endDate: Long, val startTime: Long, val endTime: Long)
    data class Run(val taskCode: Long)
    data class CloseEvent(val view: String)
}
