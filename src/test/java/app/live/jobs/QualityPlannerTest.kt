package app.live.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Live quality rules: the bitrate range a setting and resolution plan to. */
class QualityPlannerTest {

    @Test
    fun presetModesTakeTheirResolutionRangeAndUnknownLabelsFallBackTo720p() {
        assertEquals(BitrateRange(min = 1500, max = 3500),
            QualityPlanner.buildPlan(LiveQualitySetting(QualityMode.SMOOTH), "1080p", false).range)
        val unknown = QualityPlanner.buildPlan(LiveQualitySetting(QualityMode.AUTO), "4k", false)
        assertEquals(BitrateRange(min = 1500, max = 4000), unknown.range)
        assertTrue(unknown.abrEnabled)
    }

    @Test
    fun customRangeFollowsAbrAndIsClampedTo300To6000() {
        // Without ABR the range is fixed at the custom bitrate, clamped to 300..6000.
        val fixed = QualityPlanner.buildPlan(LiveQualitySetting(QualityMode.CUSTOM, 9000, false), "720p", false)
        assertEquals(BitrateRange(min = 6000, max = 6000), fixed.range)
        assertFalse(fixed.abrEnabled)
        // With ABR the floor is the preset auto minimum, lowered to the custom maximum when larger.
        assertEquals(BitrateRange(min = 1200, max = 1200),
            QualityPlanner.buildPlan(LiveQualitySetting(QualityMode.CUSTOM, 1200, true), "720p", false).range)
        // Zero means the preset auto maximum.
        assertEquals(4000, QualityPlanner.resolveMaxKbps(0, "720p"))
    }

    @Test
    fun headroomStartsFromMaxForFixedOrSharpPlansAndFromMinOtherwise() {
        val sharp = QualityPlanner.buildPlan(LiveQualitySetting(QualityMode.SHARP), "720p", false)
        assertEquals(6000, QualityPlanner.headroomKbps(sharp))
        val auto = QualityPlanner.buildPlan(LiveQualitySetting(QualityMode.AUTO), "720p", false)
        assertEquals(2250, QualityPlanner.headroomKbps(auto))
    }

    @Test
    fun customLabelCarriesBitrateAndAbr() {
        assertEquals("custom:2500:true", LiveQualitySetting(QualityMode.CUSTOM, 2500, true).label())
        assertEquals("auto", LiveQualitySetting().label())
    }
}
