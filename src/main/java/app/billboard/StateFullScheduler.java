/*
 * Tracks delayed trigger work by id. schedule arms a timer on the executor and keeps its future.
 * removePending drops the scheduled entry and cancels that timer. pausedTasks holds work taken out
 * by a pause, and PauseTriggerTask and ResumeTriggerTask move entries between the two maps.
 */
package app.billboard;

import java.util.LinkedHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function0;
import util.Duration;
import app.core.runtime.NamedScheduledExecutor;

/**
 * Trigger tasks, scheduled and paused, by trigger id. LinkedHashMap keeps insertion order when either map is iterated.
 */
public final class StateFullScheduler {

  public final NamedScheduledExecutor executor = new NamedScheduledExecutor("notifying utility", 1);
  public final LinkedHashMap<String, ScheduledTask> scheduledTasks = new LinkedHashMap<>();
  public final LinkedHashMap<String, PausedTask> pausedTasks = new LinkedHashMap<>();
  /**
   * One future per id, written by schedule and cancelled through removePending.
   */
  private final LinkedHashMap<String, ScheduledFuture<?>> timers = new LinkedHashMap<>();

  /**
   * Returns null when the id is unknown. Otherwise it also drops the scheduled work from the
   * executor.
   */
  public final ScheduledTask removePending(String id) {
    ScheduledTask pending = scheduledTasks.remove(id);
    if (pending != null) {
      ScheduledFuture<?> timer = timers.remove(id);
      // cancel(false) does not interrupt a run already in progress; it only stops a run that is
      // still waiting.
      if (timer != null) timer.cancel(false);
      return pending;
    }
    return null;
  }


  /** Runs the task after the delay; the timer is kept so removePending can cancel it. */
  public final void schedule(String id, Duration delay, Function0<kotlin.Unit> task) {
    timers.put(id, executor.schedule(task::invoke, delay.toMillis(), TimeUnit.MILLISECONDS));
  }
}
