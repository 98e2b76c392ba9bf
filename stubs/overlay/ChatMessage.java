// Stand-in for the broadcast SDK's text overlay manager (one per process; its renderer draws the texts, or the current
// time in timestamp mode, over the camera frames). It draws nothing: it keeps the text overlays the screen adds.
package overlay;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatMessage {
    public static final ChatMessage instance = new ChatMessage();

    public AssetManager assets;
    public boolean timestampMode;
    public final List<TextSprite> overlays = new ArrayList<>();
    private final Map<UUID, Integer> textSizes = new LinkedHashMap<>();

    /** Starts a text group of the given size; its texts are added under the returned id. */
    public UUID createText(int size) {
        UUID id = UUID.randomUUID();
        textSizes.put(id, size);
        return id;
    }

    public TextSprite addText(UUID id, String text, float red, float green, float blue) {
        TextSprite sprite = new TextSprite(text, red, green, blue);
        overlays.add(sprite);
        return sprite;
    }

    public void clear() {
        overlays.clear();
        textSizes.clear();
    }
}
