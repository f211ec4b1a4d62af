/*
 * Checks SchedulerPlugins' two entry points: initScheduler, which takes a Callable, and
 * decorateScheduler, which takes a Scheduler. Null arguments and null or failing callables are
 * rejected. With no handler set, each returns its scheduler unchanged, and set handlers replace
 * the result.
 */
package app.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import io.reactivex.Scheduler;

import java.io.IOException;
import org.junit.After;
import org.junit.Test;

public class LibrarySchedulerPluginsTest {

    /**
     * Two distinct schedulers that never create a worker; only their identity is compared.
     */
    private final Scheduler original = scheduler();
    private final Scheduler replacement = scheduler();

    private static Scheduler scheduler() {
        return new Scheduler() {
            @Override
            public Worker createWorker() {
                return null;
            }
        };
    }

    @After
    public void clearHooks() {
        // The handlers are set through static methods, so they are cleared after every test to
        // keep one test's hooks out of the next.
        SchedulerPlugins.setOnInitHandler(null);
        SchedulerPlugins.setOnScheduleHandler(null);
    }

    @Test
    public void nullsAndFailuresAreRejected() {
        assertEquals("scheduler == null",
                assertThrows(NullPointerException.class, () -> SchedulerPlugins.initScheduler(null)).getMessage());
        assertThrows(NullPointerException.class, () -> SchedulerPlugins.decorateScheduler(null));
        assertEquals("Scheduler Callable returned null",
                assertThrows(NullPointerException.class, () -> SchedulerPlugins.initScheduler(() -> null)).getMessage());
        // A checked exception thrown by the callable comes back wrapped in a RuntimeException,
        // with the original as its cause.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> SchedulerPlugins.initScheduler(() -> { throw new IOException("io"); }));
        assertEquals(IOException.class, e.getCause().getClass());
    }

    @Test
    public void withoutHooksTheSchedulerPassesThroughAndHooksReplaceIt() {
        assertSame(original, SchedulerPlugins.initScheduler(() -> original));
        assertSame(original, SchedulerPlugins.decorateScheduler(original));

        // The init handler calls the callable itself and returns replacement only when it gives
        // original, and null otherwise. A callable giving replacement therefore makes the handler
        // return null, which initScheduler rejects with a NullPointerException.
        SchedulerPlugins.setOnInitHandler(callable -> callable.call() == original ? replacement : null);
        SchedulerPlugins.setOnScheduleHandler(scheduler -> replacement);
        assertSame(replacement, SchedulerPlugins.initScheduler(() -> original));
        assertSame(replacement, SchedulerPlugins.decorateScheduler(original));
        assertThrows(NullPointerException.class, () -> SchedulerPlugins.initScheduler(() -> replacement));
    }
}
