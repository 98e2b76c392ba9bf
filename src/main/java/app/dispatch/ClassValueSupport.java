/*
 * Checks once, when the class initializes, whether java.lang.ClassValue can be loaded, and stores
 * the answer in classValueAvailable.
 */
package app.dispatch;

public abstract class ClassValueSupport {
    public static final boolean classValueAvailable;

    static {
        boolean available = false;
        try {
            Class.forName("java.lang.ClassValue");
            available = true;
        } catch (Throwable throwable) {
            // java.lang.ClassValue is missing on this runtime
        }
        classValueAvailable = available;
    }
}
