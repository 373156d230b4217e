/*
 * A memberless EventBinding, distinct from DefaultEventBinding, exposed as one shared INSTANCE.
 */
package app.billboard;

public final class DefaultViewBinding implements EventBinding {
  public static final DefaultViewBinding INSTANCE = new DefaultViewBinding();
}
