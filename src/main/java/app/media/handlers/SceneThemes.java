package app.media.handlers;

import com.dalnetix.lily.live.streams.support.audioscene.SceneTheme;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Built-in themes in display order. Colours are packed ARGB ints, so negative values are opaque
 * colours. The first four themes use the nine-argument constructor; the last two use the
 * seven-argument form. The first string is an id and the second a display name.
 */
public abstract class SceneThemes {
  public static final List themes =
      CollectionsKt.listOf(
          new SceneTheme(
              "midnight",
              "Midnight",
              new int[] {-15790044, -15000774},
              -8630785,
              -1,
              null,
              null,
              96,
              null),
          new SceneTheme(
              "neon",
              "Neon",
              new int[] {-15921907, -15070418},
              -16718337,
              -1,
              Callback2.RING,
              null,
              64,
              null),
          new SceneTheme(
              "sunset",
              "Sunset",
              new int[] {-13821106, -4699035},
              -18611,
              -1808,
              null,
              null,
              96,
              null),
          new SceneTheme(
              "forest",
              "Forest",
              new int[] {-16046056, -14793165},
              -8591196,
              -983051,
              Callback2.RING,
              null,
              64,
              null),
          new SceneTheme(
              "studio",
              "Studio",
              new int[] {-15263716, -14473936},
              -19712,
              -659224,
              Callback2.WAVE,
              CoverShape.ROUNDED),
          new SceneTheme(
              "paper",
              "Paper",
              new int[] {-593433, -1449778},
              -4959479,
              -13948378,
              Callback2.WAVE,
              CoverShape.ROUNDED));
}
