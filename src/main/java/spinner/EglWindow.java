/*
 * Declares an empty abstract class that cannot be instantiated directly.
 */
package spinner;

public abstract class EglWindow {}
