package app.live.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ViewerCountParserTest {

    @Test
    public void separatorsAreDroppedAndAnythingElseRejects() {
        assertEquals(Long.valueOf(1234L), ViewerCountParser.parseViewerCount(" 1,234 "));
        assertEquals(Long.valueOf(1234L), ViewerCountParser.parseViewerCount("1.234"));
        assertEquals(Long.valueOf(1234567L), ViewerCountParser.parseViewerCount("1 234 567"));
        assertNull(ViewerCountParser.parseViewerCount("1.2K"));
        assertNull(ViewerCountParser.parseViewerCount("-5"));
        assertNull(ViewerCountParser.parseViewerCount(" , . "));
        assertNull(ViewerCountParser.parseViewerCount("   "));
        assertNull(ViewerCountParser.parseViewerCount(null));
        assertNull(ViewerCountParser.parseViewerCount("99999999999999999999"));
    }
}
