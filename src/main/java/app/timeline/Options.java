/*
 * Holds no state: both constructors do nothing, and the int argument is ignored.
 */
package app.timeline;

public class Options {
  public Options() {}

  public Options(int value) {}
}
