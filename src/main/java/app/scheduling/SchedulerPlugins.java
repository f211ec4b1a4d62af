package app.scheduling;

import io.reactivex.Scheduler;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Hooks that can replace the creation of a scheduler or decorate an existing one.
 */
public final class SchedulerPlugins {

    /**
     * Null means no hook is set, and the callable is then called directly.
     */
    private static volatile Function<Callable<Scheduler>, Scheduler> onInitHandler;

    private static volatile Function<Scheduler, Scheduler> onScheduleHandler;

    /**
     * Sets the hook initScheduler applies; null removes it.
     */
    public static void setOnInitHandler(Function<Callable<Scheduler>, Scheduler> handler) {
        onInitHandler = handler;
    }

    /**
     * Sets the hook decorateScheduler applies; null removes it.
     */
    public static void setOnScheduleHandler(Function<Scheduler, Scheduler> handler) {
        onScheduleHandler = handler;
    }

    /**
     * Applies the given handler to the value and rethrows any failure.
     */
    static <T, R> R applyFunction(Function<T, R> handler, T value) {
        // Any Throwable, checked or not, is handed to Exceptions.propagate, and whatever that
        // returns is thrown.
        try {
            return handler.apply(value);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Applies the init handler to the callable and requires a non-null scheduler.
     */
    static Scheduler callInitHandler(Function<Callable<Scheduler>, Scheduler> handler,
                               Callable<Scheduler> schedulerCallable) {
        // Uses the same message as callDirectly, so a null scheduler reports the same error on
        // either path.
        Scheduler schedulerResult = applyFunction(handler, schedulerCallable);
        if (schedulerResult == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return schedulerResult;
    }

    /**
     * Calls the given callable and returns its non-null result.
     */
    static Scheduler callDirectly(Callable<Scheduler> schedulerCallable) {
        try {
            // The null check sits inside the try, so this NullPointerException also passes through
            // Exceptions.propagate.
            Scheduler schedulerResult = schedulerCallable.call();
            if (schedulerResult == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return schedulerResult;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Creates the scheduler from the callable, through the init hook if one is set.
     *
     * @param schedulerCallable the original Callable
     * @return the scheduler
     */
    public static Scheduler initScheduler(Callable<Scheduler> schedulerCallable) {
        // Checked before the hook is read, so a null callable fails even when no hook is set.
        if (schedulerCallable == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Reads the volatile field once, so a concurrent reset cannot make it null between the
        // check and the call.
        Function<Callable<Scheduler>, Scheduler> handler = onInitHandler;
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
    public static Scheduler decorateScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = onScheduleHandler;
        if (f == null) {
            // Without a hook, the same instance is returned unchanged.
            return scheduler;
        }
        // Unlike initScheduler, a null returned by the hook is passed on without a check.
        return applyFunction(f, scheduler);
    }

}
