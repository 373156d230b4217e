/*
 * Interface for any object that can report a string name.
 */
package app.billboard;

public interface NamedItem {

  public abstract String getName();

}
