/*
 * Base class for timer tasks, carrying the lock, state and scheduling fields that TaskQueue orders
 * by and TimerThread reads and updates. In TimerThread, period 0 runs once, a positive period
 * repeats from the planned time, and a negative period repeats from the actual run time.
 */
package ouzd.runnable;

public abstract class Runnable implements java.lang.Runnable {
    static final int VIRGIN = 0;
    static final int SCHEDULED   = 1;
    static final int EXECUTED    = 2;
    static final int CANCELLED   = 3;

    final Object lock = new Object();
    int state = VIRGIN;
    long period = 0;
    long initialPeriod = 0;
    long nextExecutionTime;

    public Runnable(){ }

    public Runnable(long period){
        this.initialPeriod = period;
        this.period = period;
    }

    public long getPeriod(){ return initialPeriod; }

    public boolean cancel(){
        synchronized (lock) {
            // True only if the task was SCHEDULED; the state becomes CANCELLED either way.
            boolean result = (state == SCHEDULED);
            state = CANCELLED;
            return result;
        }
    }

    public long scheduledExecutionTime(){
        synchronized (lock) {
            // nextExecutionTime has already moved ahead by the period, so stepping back gives the
            // latest planned run: period 100 and next 1100 give 1000.
            return (period < 0 ? nextExecutionTime + period
                    : nextExecutionTime - period);
        }
    }

    @Override
    abstract public void run();
}
