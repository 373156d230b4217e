/*
 * Holds the one StateFullSchedulerProvider that AdComponent wraps for the draw timing manager.
 */
package app.billboard;

public abstract class DefaultStateHolder {
  public static final StateFullSchedulerProvider shared = new StateFullSchedulerProvider();
}
