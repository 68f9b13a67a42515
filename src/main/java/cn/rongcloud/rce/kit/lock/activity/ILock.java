/*
 * Empty marker interface with no methods; PatternLockLoginActivity implements it.
 */
package cn.rongcloud.rce.kit.lock.activity;

public interface ILock {

}
