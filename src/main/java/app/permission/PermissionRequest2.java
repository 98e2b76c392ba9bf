/*
 * Pairs a fixed PermissionStatus with a pending flag that is volatile, so changes to it are
 * visible across threads.
 */
package app.permission;

public final class PermissionRequest2 {
    public volatile boolean pending;
    public final PermissionStatus status;

    public PermissionRequest2(PermissionStatus status) {
        this.status = status;
    }
}
