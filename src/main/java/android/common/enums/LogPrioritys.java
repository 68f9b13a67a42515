/*
 * Log priority levels, ordered from the most verbose to the most severe.
 */
package android.common.enums;

/**
 * LOG日志级别
 * 
 */
public enum LogPrioritys
{
	/** 显示所有日志 */
	VERBOSE,
	DEBUG,
	INFO,
	WARN,
	ERROR,
	ASSERT;
}
