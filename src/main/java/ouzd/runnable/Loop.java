/*
 * Runs registered Looper callbacks round-robin on one background thread. Each looper receives
 * System.currentTimeMillis(), and the thread sleeps interval milliseconds (10 by default) after
 * every full pass. Adding the first looper starts the thread and removing the last one stops it,
 * both through synchronized modifyLooper. running and generation are volatile flags shared with
 * the worker: a worker keeps going only while running is true and the generation it read at start
 * is still current.
 */
package ouzd.runnable;

import java.util.ArrayList;

import ouzd.TaskRunner;

public final class Loop {
    private volatile boolean running;
    private volatile int generation;
    private Runnable runner;
    private int count, index;
    private ArrayList<Looper> loopers;
    private int interval = 10;

    public Loop(){ }
    public Loop(int interval){
        this.interval = interval;
    }

    public boolean addLopper(Looper looper){
        if (looper == null) return false;
        return modifyLooper(looper, true);
    }

    public boolean removeLooper(Looper looper){
        if (looper == null) return false;
        return modifyLooper(looper, false);
    }

    public void clearLoopers(){
        // Only clears running; the worker exits at its next check, after the looper call or sleep
        // already in progress.
        stopThread();
        count = 0;
        if (loopers == null) return;
        loopers.clear();
    }

    private synchronized boolean modifyLooper(Looper looper, boolean addOrRemove){
        if (looper == null) return false;
        if (loopers == null) initLoopers();
        boolean success;
        if (addOrRemove){
            // Duplicates are rejected with false and leave the list unchanged.
            if (loopers.contains(looper)) return false;
            success = loopers.add(looper);
        } else {
            success = loopers.remove(looper);
        }
        // count mirrors the list size for the worker, which indexes by count without taking the
        // lock.
        count = loopers.size();
        if (count == 0) stopThread();
        else startThread();
        return success;
    }

    private void startThread(){
        if (running) return;
        running = true;
        // Bumping generation makes an older worker exit instead of running alongside the new one.
        // This covers a worker whose running flag was cleared and set again before it noticed.
        generation++;
        if (runner == null)
            initRunner();
        // The single runner instance is shared by every thread started here.
        new Thread(runner).start();
    }

    private void stopThread(){
        running = false;
        if (runner == null) return;
    }

    private synchronized void initLoopers(){
        if (loopers == null)
            loopers = new ArrayList<>();
    }

    private synchronized void initRunner(){
        if (runner == null){
            runner = new Runnable() {
                @Override
                public void run() {
                    // A looper's exception is logged and skipped; on any other exception the loop ends,
                    // count is refreshed and the same runnable is re-run through TaskRunner.
                    final int gen = generation;
                    // Each run starts at looper 0. index is a field, so it is shared with any
                    // thread running this runner.
                    index = 0; try { while (running && gen == generation) {
                        if (count == 0) Thread.sleep(interval);
                        else {
                            Looper looper = loopers.get(index);
                            try { looper.loop(System.currentTimeMillis()); }
                            catch (Exception e) { e.printStackTrace(); }
                            // Example: with count 3 the worker calls loopers 0, 1 and 2, then
                            // resets index to 0 and sleeps interval ms before the next pass.
                            if (++index >= count){
                                index = 0;
                                Thread.sleep(interval);
                            }
                        }
                    } } catch (Exception e){
                        e.printStackTrace();
                        // A worker from an outdated generation returns here, so it does not
                        // restart itself next to the current one.
                        if (loopers == null || gen != generation) return;
                        count = loopers.size();
                        TaskRunner.removeCallbacks(runner);
                        TaskRunner.run(runner);
                    }
                }
            };
        }
    }
}
