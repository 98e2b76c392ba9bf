package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scene kit manifest read into its four scenes. */
@RunWith(RobolectricTestRunner.class)
public class SceneConfigParserTest {

    private static LoadResult parse(String json) throws Exception {
        return SceneConfigParser.INSTANCE.parseTemplate(new JSONObject(json), id -> id.startsWith("lt_"));
    }

    @Test
    public void kitWithScenesComponentsAndBackgrounds() throws Exception {
        LoadResult result = parse("{v:1, id:'cozy', palette:['#FF8000','bad'], scenes:{"
                + "live:{components:[{templateId:'lt_name', values:{title:'Hi'}, portrait:{at:'top-left', x:0.5, scale:3}},"
                + "{templateId:'nope'},{templateId:''},{templateId:'lt_a', landscape:{dx:2}},"
                + "{templateId:'lt_b'},{templateId:'lt_c'},{templateId:'lt_d'},{templateId:'lt_e'}],"
                + "background:{kind:'solid', colors:['#000000']}, options:{muteMic:true, countdown:-3}},"
                + "brb:{background:{kind:'image', portrait:'asset:a.png', landscape:'http://x'}},"
                + "ending:{background:{kind:'image', portrait:'file:a'}}}}");
        assertTrue(result instanceof LoadResult.Ok);
        LoadResult.Ok ok = (LoadResult.Ok) result;
        assertEquals(Arrays.asList("nope", ""), ok.getRejectedIds());
        ThemeKit kit = ok.getKit();
        assertEquals("cozy", kit.getName());
        assertTrue(kit.getPro());
        assertEquals(new kotlin.Pair<>(0xFFFF8000, 0xFFFF8000), kit.getPalette());
        assertEquals(4, kit.getScenes().size());
        assertEquals(Scene.Companion.getEMPTY(), kit.getScenes().get(ChatEvent.WAITING));

        Scene live = kit.getScenes().get(ChatEvent.LIVE);
        assertEquals(5, live.getComponents().size());
        SceneSlot first = live.getComponents().get(0);
        assertEquals(Collections.singletonMap("title", "Hi"), first.getValues());
        assertEquals(new TextPlacement("left", "top", 0.5f, 0f, 1.6f), first.getPortrait());
        assertNull(first.getLandscape());
        PlacementOffset offset = (PlacementOffset) live.getComponents().get(1).getLandscape();
        assertEquals(1f, offset.getPlacement().dx, 0f);
        assertEquals(new Solid(0xFF000000, 0xFF000000), live.getBackground());
        assertTrue(live.getOptions().getMuteMic());
        assertNull(live.getOptions().getCountdown());

        assertEquals(new Image2(0.45f, "asset:a.png", null), kit.getScenes().get(ChatEvent.BRB).getBackground());
        assertEquals(NoBackground.INSTANCE, kit.getScenes().get(ChatEvent.ENDING).getBackground());
    }

    @Test
    public void manifestRefusedForVersionOrId() throws Exception {
        assertEquals(new LoadResult.Rejected("unsupported v=-1"), parse("{id:'a'}"));
        assertEquals(new LoadResult.Rejected("missing id"), parse("{v:1, id:'  '}"));
    }

    @Test
    public void anchorNamesOutsideTheGridGiveNoAnchor() throws Exception {
        assertNull(SceneConfigParser.INSTANCE.parseAnchor(new JSONObject("{at:'left-top'}")));
        assertEquals(new TextPlacement("right", "center", 0f, 0f, 1f),
                SceneConfigParser.INSTANCE.parseAnchor(new JSONObject("{at:'right'}")));
        assertNull(SceneConfigParser.INSTANCE.parseColor("#FFF"));
        assertEquals(Integer.valueOf(0x80FF8000), SceneConfigParser.INSTANCE.parseColor("#FF800080"));
    }
}
