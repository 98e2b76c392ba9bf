/*
 * Abstract base type with no members; subclasses share only this type.
 */
package app.di;

public abstract class BaseViewState {

}
