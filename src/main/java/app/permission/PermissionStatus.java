/*
 * Three permission outcomes: granted, denied, and denied and disabled.
 */
package app.permission;

public enum PermissionStatus { GRANTED, DENIED, DENIED_AND_DISABLED }
