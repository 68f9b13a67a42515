/*
 * Marker interface with no members for implementers to provide.
 */
package cn.rongcloud.rce.lib;

public interface ITaskObserver {
}
