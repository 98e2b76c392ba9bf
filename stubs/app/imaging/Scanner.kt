// Stand-ins for the ad SDK's broken-creative detector pieces that its imaging factory makes (no member is called):
// the screenshot collector over the capturer, and the scanner of a size range with its strategy and task manager.
package app.imaging

import app.handler.HandlerExecutor
import scanning.DefaultScanStrategy

class Collector(val capturer: Any)

class DimensionRange(val min: Int, val max: Int)

class Scanner(val range: DimensionRange, val strategy: DefaultScanStrategy, val taskManager: HandlerExecutor)
