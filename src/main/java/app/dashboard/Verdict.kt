package app.dashboard

/**
 * uploadPct and issue sit alongside the health level and its suggested fixes.
 */
internal data class Verdict(
	val level: HealthStatus,
	val issue: ConnectionState?,
	val fixes: List<QualityLevel>,
	val uploadPct: Int
)
