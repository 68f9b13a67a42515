/*
 * Worker thread for TaskQueue. Holding the queue's monitor, it waits for work, inspects the
 * earliest task and drops cancelled ones. It then either waits until that task is due or marks it
 * fired, removing or rescheduling it. The fired task's run() is called outside the queue lock. The
 * loop ends once the queue is empty and keepRunning is false.
 */
package ouzd.runnable;

class TimerThread extends Thread {
    boolean keepRunning = true;
    private TaskQueue queue;

    TimerThread(TaskQueue queue) { this.queue = queue; }

    public void run() {
        // Runs even when a task's run() throws a runtime exception, which is not caught in
        // mainLoop. That exception ends the thread, and this block marks it stopped and empties
        // the queue.
        try { mainLoop(); } finally {
            synchronized(queue) {
                keepRunning = false; queue.clear();
            }
        }
    }

    private void mainLoop() {
        // An interrupt during either wait is swallowed, and the loop starts over.
        while (true) { try {
            Runnable task = null;
            boolean taskFired = false;
            synchronized(queue) {
                while (queue.isEmpty() && keepRunning) queue.wait();
                if (queue.isEmpty())
                    break;

                task = queue.min();
                long currentTime, executionTime;
                synchronized(task.lock) {
                    if (task.state == Runnable.CANCELLED) {
                        // Cancelled tasks are removed only when they reach the head of the queue.
                        queue.removeMin();
                        continue;
                    }
                    currentTime = System.currentTimeMillis();
                    executionTime = task.nextExecutionTime;
                    if (taskFired = (executionTime<=currentTime)) {
                        if (task.period == 0) {
                            queue.removeMin();
                            task.state = Runnable.EXECUTED;
                        } else {
                            // With a negative period the next run is measured from now: now 1000
                            // and period -500 give 1500. With a positive period it is measured
                            // from the planned time: planned 900 and period 500 give 1400, even if
                            // this run is late.
                            queue.rescheduleMin(
                                    task.period<0 ? currentTime - task.period
                                            : executionTime + task.period);
                        }
                    }
                }
                if (!taskFired) {
                    // Waits only until the head task is due. wait releases the queue lock, so
                    // tasks can be added meanwhile, and the head is read again on the next pass.
                    queue.wait(executionTime - currentTime);
                }
            }
            if (taskFired && task != null) {
                // Called after leaving the synchronized block, so the queue's monitor is free
                // while the task runs.
                task.run();
            }
        } catch (InterruptedException e) { } }
    }
}
