/*
 * Periodic task driven by the PFMCBase looper: each loop call gets the current time and, once at
 * least interval has passed since the last firing, schedules run through PFMCBase.run. start and
 * stop add the timer to that looper and remove it.
 */
package com.pingan.pfmcbase.util;

import com.pingan.pfmcbase.PFMCBase;

import ouzd.runnable.Looper;

abstract public class PaTimer implements Looper {

    private PaTimer(){}

    public PaTimer(long interval){
        // A zero or negative interval leaves it at 0, so the timer fires on every loop.
        if (interval > 0) {
            this.interval = interval;
        }
    }

    @Override
    public void loop(long now) {
        if (now - lastLoop < interval) {
            return;
        }
        lastLoop = now;
        PFMCBase.run(new ouzd.runnable.Runnable() {
            @Override
            public void run() {
                PaTimer.this.run();
            }
        });

    }

    abstract public void run();

    public void start(){
        PFMCBase.addLopper(this);
    }

    public void stop(){
        PFMCBase.removeLooper(this);
    }


    private long interval;
    private long lastLoop;

}
