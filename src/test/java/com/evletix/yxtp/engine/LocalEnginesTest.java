package com.evletix.yxtp.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evletix.yxtp.TestLogin;
import com.evletix.yxtp.db.manager.CollectionManager;
import com.evletix.yxtp.entity.CollectionEntity;
import com.evletix.yxtp.event.ScheduleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The engines that keep local state: the collection store (greenDAO table of collected files),
 * the scheduled tasks (ScheduleEngine posts ScheduleEvent.Run inside the task's date and time
 * window, every interval).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalEnginesTest {

    /**
     * Filled by onRun as ScheduleEngine posts runs.
     */
    private final List<ScheduleEvent.Run> runs = new ArrayList<>();

    @Before
    public void setUp() throws InterruptedException {
        TestLogin.login("zhangsan");
        // Registered per test and unregistered after, so no later test's events reach this
        // instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Stops every scheduled task, so none fires into the next test.
        ScheduleEngine.destroy();
    }

    @Subscribe
    public void onRun(ScheduleEvent.Run run) {
        runs.add(run);
    }

    @Test
    public void collectionsAreStoredPagedAndFiltered() {
        CollectionManager store = CollectionManager.getInstance(RuntimeEnvironment.getApplication());
        for (long i = 1; i <= 5; i++) {
            // Ids run from 1 to 5. Even ids are pdf (ids 2 and 4) and odd ids are doc. The two
            // numbers set per entry are 1000×id and 100×id.
            store.saveCollectionEntity(new CollectionEntity(i, "chat", 1000 * i, 1, 100 * i, "md5-" + i,
                    "/sdcard/f" + i, "f" + i + (i % 2 == 0 ? ".pdf" : ".doc"), i % 2 == 0 ? "pdf" : "doc"));
        }
        List<CollectionEntity> first = store.getCollectionEntityList(0, 2);
        assertEquals(2, first.size());
        // Id 5 comes first, so the order is descending. Page 2 of size 2 skips four rows, which
        // leaves only id 1.
        assertEquals(Long.valueOf(5), first.get(0).getId());
        assertEquals(Long.valueOf(1), store.getCollectionEntityList(2, 2).get(0).getId());
        // A bound of 300 leaves 3 of the 5 entries.
        assertEquals(3, store.getCollectionEntityListByLimit(300, 0, 10).size());
        List<CollectionEntity> pdfs = store.getCollectionEntityListByLimit(new Object[]{"pdf"}, 1000, 0, 10);
        assertEquals(2, pdfs.size());

        // same id replaces, delete removes
        store.saveCollectionEntity(new CollectionEntity(5L, "chat", 1, 1, 1, "m", "/p", "renamed.doc", "doc"));
        // The same id replaces the stored entry rather than adding one, and it still sorts first.
        assertEquals("renamed.doc", store.getCollectionEntityList(0, 1).get(0).getFileName());
        store.deleteCollectionEntity(store.getCollectionEntityList(0, 1).get(0));
        // Five entries less the one deleted leaves 4.
        assertEquals(4, store.getCollectionEntityList(0, 10).size());
    }

    @Test
    public void scheduledTaskRunsOnlyInItsWindow() {
        // (the clock under Robolectric is its own, so the windows are wide: always, and over in 1970)
        long day = 24L * 3600 * 1000;
        // The open task runs every 60 s with a date window from 0 to Long.MAX_VALUE. The closed
        // task's window ends one day after 1970 began.
        ScheduleEvent.Task open = new ScheduleEvent.Task("report", 60_000, 0, Long.MAX_VALUE, 0, day);
        ScheduleEvent.Task closed = new ScheduleEvent.Task("expired", 60_000, 0, day, 0, day);
        ScheduleEngine.start(open);
        ScheduleEngine.start(closed);

        // In 61 s one 60 s interval passes. Only the open task posts a run, and the closed one
        // never does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, runs.size());
        // A run's task code is the hashCode of its task.
        assertEquals(open.hashCode(), runs.get(0).getTaskCode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, runs.size());

        ScheduleEngine.stop(open);
        // After stop, two more intervals pass without a run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(2, runs.size());
        assertTrue(runs.stream().allMatch(r -> r.getTaskCode() == open.hashCode()));
    }
}
