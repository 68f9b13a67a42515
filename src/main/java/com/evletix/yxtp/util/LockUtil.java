package com.evletix.yxtp.util;

/**
 * 互锁：lock 等到锁空闲再占用；unlock 释放，可由另一线程调用，未占用时调用也无妨。
 */
public class LockUtil {

    private boolean locked;

    public synchronized void lock() {
        // An interrupt does not stop the wait. The flag is set again once the lock is held, so the
        // caller can still see it.
        boolean interrupted = false;
        // This is a loop because notifyAll wakes every waiter and only one of them takes the lock.
        while (locked) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        locked = true;
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public synchronized void unlock() {
        locked = false;
        notifyAll();
    }
}
