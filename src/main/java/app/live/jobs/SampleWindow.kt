package app.live.jobs

/** The bandwidth window of a session: bitrate drops counted so far and the health they give. */
class SampleWindow {
    var dropCount: Int = 0
    var health: HealthLevel = HealthLevel.GOOD
}
