/*
 * Holds the static AdStateNotifierFactory that AdComponent wraps in DoubleCheck to share one
 * notifier.
 */
package app.billboard;

public abstract class NotifierHolder {
  public static final AdStateNotifierFactory factory = new AdStateNotifierFactory();
}
