// Stand-in for Yandex Div's variable change observer type (the Div SDK can't be had): the callback
// expression.DisposableAction is made with.
package observer;

public interface ChangeObserver {
}
