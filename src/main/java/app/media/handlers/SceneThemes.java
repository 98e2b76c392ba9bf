package app.media.handlers;

import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme;

import java.util.Arrays;
import java.util.List;


/**
 * Built-in themes in display order. Colours are packed ARGB ints, so negative values are opaque
 * colours. The first string is an id and the second a display name; then the background colours,
 * the accent and text colours, the visualizer style and the cover shape.
 */
public abstract class SceneThemes {
  public static final List<SceneTheme> themes =
      Arrays.asList(
          new SceneTheme(
              "midnight",
              "Midnight",
              new int[] {-15790044, -15000774},
              -8630785,
              -1,
              VisualizerStyle.BARS,
              CoverShape.CIRCLE),
          new SceneTheme(
              "neon",
              "Neon",
              new int[] {-15921907, -15070418},
              -16718337,
              -1,
              VisualizerStyle.RING,
              CoverShape.CIRCLE),
          new SceneTheme(
              "sunset",
              "Sunset",
              new int[] {-13821106, -4699035},
              -18611,
              -1808,
              VisualizerStyle.BARS,
              CoverShape.CIRCLE),
          new SceneTheme(
              "forest",
              "Forest",
              new int[] {-16046056, -14793165},
              -8591196,
              -983051,
              VisualizerStyle.RING,
              CoverShape.CIRCLE),
          new SceneTheme(
              "studio",
              "Studio",
              new int[] {-15263716, -14473936},
              -19712,
              -659224,
              VisualizerStyle.WAVE,
              CoverShape.ROUNDED),
          new SceneTheme(
              "paper",
              "Paper",
              new int[] {-593433, -1449778},
              -4959479,
              -13948378,
              VisualizerStyle.WAVE,
              CoverShape.ROUNDED));
}
