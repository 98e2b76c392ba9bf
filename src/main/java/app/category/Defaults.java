/*
 * Declares nothing beyond one shared INSTANCE and carries no state or behavior.
 */
package app.category;

public final class Defaults {
   public static final Defaults INSTANCE = new Defaults();
}
