/*
 * Holds one shared instance, created eagerly; the class has no state or behavior of its own.
 */
package app.permission;

public final class PermissionManager {
    public static final PermissionManager instance = new PermissionManager();
}
