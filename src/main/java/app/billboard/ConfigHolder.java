/*
 * Holds one static, mutable string label shared across the whole process; it starts as null.
 */
package app.billboard;

public abstract class ConfigHolder {
  public static String label;

}
