/*
 * Empty abstract base type with no state or behaviour of its own.
 */
package app.dispatch;

public abstract class QueryKey {}
