package app.dashboard

/**
 * uploadPct and issue sit alongside the health level and its suggested fixes.
 */
internal data class Verdict(
	val level: HealthStatus,
	val issue: ConnectionState?,
	val fixes: List<QualityLevel>,
	val uploadPct: Int
) {
	companion object {
		/**
		 * The health of the live from its figures: the stream down (nothing sent after the first
		 * 10 s), the device hot (thermal status 3 or more), the battery low (under 15%, not
		 * charging) or the upload weak (under 75% of the target, or the link's health not OK), in
		 * this order; with the fixes to offer, the most useful first.
		 */
		fun evaluate(network: NetworkStats, device: DeviceStats, cameraOn: Boolean, timerMs: Long): Verdict {
			val uploadPct = if (network.targetKbps > 0) network.kbps * 100 / network.targetKbps else -1
			val issue = when {
				timerMs > 10_000 && network.kbps <= 0 -> ConnectionState.STREAM_DOWN
				device.thermalStatus >= 3 -> ConnectionState.HOT
				device.batteryPct in 0..14 && !device.charging -> ConnectionState.BATTERY
				network.sendHealth != HealthStatus.OK || uploadPct in 0..74 -> ConnectionState.LINK
				else -> null
			}
			val camera = if (cameraOn) listOf(QualityLevel.MEDIUM) else emptyList()
			return when (issue) {
				null -> Verdict(HealthStatus.OK, null, emptyList(), uploadPct)
				ConnectionState.STREAM_DOWN -> Verdict(HealthStatus.BAD, issue, listOf(QualityLevel.LOW), uploadPct)
				ConnectionState.HOT -> Verdict(if (device.thermalStatus >= 4) HealthStatus.BAD else HealthStatus.WARN, issue, camera + QualityLevel.LOW, uploadPct)
				ConnectionState.BATTERY -> Verdict(HealthStatus.WARN, issue, listOf(QualityLevel.HIGH), uploadPct)
				ConnectionState.LINK -> Verdict(if (network.sendHealth == HealthStatus.BAD) HealthStatus.BAD else HealthStatus.WARN, issue, listOf(QualityLevel.LOW) + camera, uploadPct)
			}
		}
	}
}
