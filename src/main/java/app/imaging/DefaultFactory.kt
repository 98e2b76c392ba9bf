/*
 * Each call returns a new Detector, narrowing the declared Any return.
 */
package app.imaging

object DefaultFactory : () -> Any {
  override fun invoke(): Detector {
    return Detector()
  }
}
