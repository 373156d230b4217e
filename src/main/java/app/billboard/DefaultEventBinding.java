/*
 * A memberless EventBinding exposed as one shared INSTANCE.
 */
package app.billboard;

public final class DefaultEventBinding implements EventBinding {
  public static final DefaultEventBinding INSTANCE = new DefaultEventBinding();
}
