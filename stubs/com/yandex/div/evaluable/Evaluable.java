// Stand-in for DivKit's Evaluable (com.yandex.div, not served on Maven Central): an expression of a Div
// layout. Only passed on as an argument here; nothing is evaluated.
package com.yandex.div.evaluable;

public abstract class Evaluable {
}
