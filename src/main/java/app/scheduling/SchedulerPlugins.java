package app.scheduling;

import d9.r_2;

import h9.a_2;

import j9.e_2;

import java.util.concurrent.Callable;

/**
 * Hooks that can replace the creation of a scheduler or decorate an existing one.
 */
public final class SchedulerPlugins {

    /**
     * Null means no hook is set, and the callable is then called directly.
     */
    private static volatile e_2<Callable<r_2>, r_2> onInitHandler;

    private static volatile e_2<r_2, r_2> onScheduleHandler;


    /**
     * Applies the given handler to the value and rethrows any failure.
     */
    static  <T, R> R  applyFunction(e_2<T, R> handler, T value) {
        // Any Throwable, checked or not, is handed to a_2.a, and whatever that returns is thrown.
        try {
            return handler.apply(value);
        } catch (Throwable e) {
            throw a_2.a(e);
        }
    }

    /**
     * Applies the init handler to the callable and requires a non-null scheduler.
     */
    static r_2 callInitHandler(e_2<Callable<r_2>, r_2> handler,
                               Callable<r_2> schedulerCallable) {
        // Uses the same message as callDirectly, so a null scheduler reports the same error on
        // either path.
        r_2 schedulerResult = applyFunction(handler, schedulerCallable);
        if (schedulerResult == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return schedulerResult;
    }

    /**
     * Calls the given callable and returns its non-null result.
     */
    static r_2 callDirectly(Callable<r_2> schedulerCallable) {
        try {
            // The null check sits inside the try, so this NullPointerException also passes through
            // a_2.a.
            r_2 schedulerResult = schedulerCallable.call();
            if (schedulerResult == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return schedulerResult;
        } catch (Throwable ex) {
            throw a_2.a(ex);
        }
    }

    /**
     * Creates the scheduler from the callable, through the init hook if one is set.
     *
     * @param schedulerCallable the original Callable
     * @return the scheduler
     */
    public static r_2 initScheduler(Callable<r_2> schedulerCallable) {
        // Checked before the hook is read, so a null callable fails even when no hook is set.
        if (schedulerCallable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reads the volatile field once, so a concurrent reset cannot make it null between the
        // check and the call.
        e_2<Callable<r_2>, r_2> handler = onInitHandler;
        if (handler == null) {
            return callDirectly(schedulerCallable);
        }
        return callInitHandler(handler, schedulerCallable);
    }

    /**
     * Calls the associated hook function.
     *
     * @param scheduler The default Scheduler.
     * @return The decorated Scheduler.
     */
    public static r_2 decorateScheduler(r_2 scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        e_2<r_2, r_2> f = onScheduleHandler;
        if (f == null) {
            // Without a hook, the same instance is returned unchanged.
            return scheduler;
        }
        // Unlike initScheduler, a null returned by the hook is passed on without a check.
        return applyFunction(f, scheduler);
    }

}
