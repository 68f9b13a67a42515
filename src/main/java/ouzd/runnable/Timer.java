package ouzd.runnable;

/**
 * Runs Runnables after a delay, once or again every period, on one background thread in time
 * order (TaskQueue + TimerThread).
 */
public class Timer {

    private final TaskQueue queue = new TaskQueue();
    private final TimerThread thread = new TimerThread(queue);

    public Timer() {
        thread.setName("OUZD-Timer");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Once, after delay ms.
     */
    public void schedule(Runnable task, long delay) {
        schedule(task, delay, 0);
    }

    /**
     * After delay ms, then every period ms counted from each planned time (0 runs once).
     */
    public void schedule(Runnable task, long delay, long period) {
        if (delay < 0) throw new IllegalArgumentException("Negative delay.");
        synchronized (queue) {
            if (!thread.keepRunning) throw new IllegalStateException("Timer already cancelled.");
            synchronized (task.lock) {
                if (task.state != Runnable.VIRGIN) throw new IllegalStateException("Task already scheduled or cancelled");
                task.nextExecutionTime = System.currentTimeMillis() + delay;
                task.period = period;
                task.state = Runnable.SCHEDULED;
            }
            queue.add(task);
            if (queue.min() == task) queue.notify();
        }
    }

    /**
     * Drops every scheduled task and ends the thread; a task running now finishes.
     */
    public void cancel() {
        synchronized (queue) {
            thread.keepRunning = false;
            queue.clear();
            queue.notify();
        }
    }
}
