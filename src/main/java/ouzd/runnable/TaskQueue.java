/*
 * Binary min-heap of tasks keyed on nextExecutionTime. Tasks are stored from slot 1, so the parent
 * of slot k is k/2 and its children are 2k and 2k+1. While heap order holds, min() reads the
 * earliest task from slot 1. The class does no locking of its own; TimerThread holds the queue's
 * monitor while it uses the queue.
 */
package ouzd.runnable;

import java.util.Arrays;

class TaskQueue {
    private Runnable[] tasks = new Runnable[128];
    private int size = 0;
    int size() { return size; }

    void add(Runnable task) {
        // Slot 0 is never used, so the initial 128 slots hold 127 tasks. Adding the next task
        // doubles the array to 256 slots.
        if (size + 1 == tasks.length)
            tasks = Arrays.copyOf(tasks, 2*tasks.length);

        tasks[++size] = task;
        siftUp(size);
    }

    /**
     * Null when the queue is empty, because removals and clear() null out freed slots.
     */
    Runnable min() { return tasks[1]; }

    Runnable get(int index) { return tasks[index]; }

    void removeMin() {
        // The last task moves into the root and sinks to its place.
        tasks[1] = tasks[size];
        tasks[size--] = null;
        siftDown(1);
    }

    void removeAt(int index) {
        assert index <= size;
        // Fills the gap with the last task without sifting it; heapify() restores order across the
        // whole array.
        tasks[index] = tasks[size];
        tasks[size--] = null;
    }

    void rescheduleMin(long nextExecutionTime) {
        tasks[1].nextExecutionTime = nextExecutionTime;
        siftDown(1);
    }

    boolean isEmpty() { return size == 0; }

    void clear() {
        for (int i=1; i<=size; i++)
            tasks[i] = null;
        size = 0;
    }

    private void siftUp(int k) {
        while (k > 1) {
            // Example: a task added at slot 5 is compared with slot 2, then with slot 1, swapping
            // upward while it is due earlier.
            int j = k>>1;
            if (tasks[j].nextExecutionTime <= tasks[k].nextExecutionTime)
                break;

            Runnable tmp = tasks[j];
            tasks[j] = tasks[k];
            tasks[k] = tmp;
            k = j;
        }
    }

    private void siftDown(int k) {
        while (true) {
            int j = k << 1;
            // j <= 0 catches k << 1 overflowing into a negative index.
            if (j > size || j <= 0) break;
            // Picks the earlier of the two children, so a late parent swaps with the smaller one.
            if (j < size &&
                    tasks[j].nextExecutionTime > tasks[j + 1].nextExecutionTime)
                j++;

            if (tasks[k].nextExecutionTime <= tasks[j].nextExecutionTime)
                break;

            Runnable tmp = tasks[j];
            tasks[j] = tasks[k];
            tasks[k] = tmp;
            k = j;
        }
    }

    void heapify() {
        // Sifts down each parent from size/2 back to 1, so every subtree is already a heap when
        // its parent is processed.
        for (int i = size/2; i >= 1; i--)
            siftDown(i);
    }
}
