/*
 * Marker interface with no methods, implemented by the default binding singletons.
 */
package app.billboard;

public interface EventBinding {
}
