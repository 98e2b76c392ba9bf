package media.sample

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TextScannerTest {

    @Test
    fun lengthsReadTheirNumberAndUnitAndAPlainNumberIsInPixels() {
        val scanner = TextScanner("12.5em, 50% 3 -2e1px", 1)
        val em = scanner.readRatio()
        assertEquals(12.5f to 2, em.value to em.unit)
        scanner.skipComma()
        val percent = scanner.readFraction()
        assertEquals(50f to 9, percent.value to percent.unit)
        scanner.skipWhitespace()
        val plain = scanner.readRatio()
        assertEquals(3f to 1, plain.value to plain.unit)
        assertEquals(-20f, scanner.readFloatAfterSpace())
        assertNull(TextScanner("px", 1).readRatio())
    }
}
