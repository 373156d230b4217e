package app.billboard;

import java.util.LinkedHashMap;
import app.core.runtime.NamedScheduledExecutor;

/**
 * Pending loads indexed two ways. LinkedHashMap keeps insertion order when either map is iterated.
 */
public final class PendingLoadRegistry {

  public final NamedScheduledExecutor lock = new NamedScheduledExecutor("notifying utility", 1);
  public final LinkedHashMap<String, ScheduledTask> pendingById = new LinkedHashMap<>();
  public final LinkedHashMap<String, ScheduledTask> pendingByToken = new LinkedHashMap<>();

  /**
   * Returns null when the id is unknown. Otherwise it also drops the scheduled work from the
   * executor.
   */
  public final ScheduledTask removePending(String id) {
    ScheduledTask pending = pendingById.remove(id);
    if (pending != null) {
      lock.remove(pending.todo);
      return pending;
    }
    return null;
  }

}
