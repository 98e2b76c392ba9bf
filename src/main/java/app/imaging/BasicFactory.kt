/*
 * Each call returns a new Dispatcher, narrowing the declared Any return.
 */
package app.imaging

import dispatch.Dispatcher

object BasicFactory : () -> Any {
  override fun invoke(): Dispatcher {
    return Dispatcher()
  }
}
