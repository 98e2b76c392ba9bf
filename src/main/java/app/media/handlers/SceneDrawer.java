/*
 * A callback contract for rendering a SceneState onto a Canvas.
 */
package app.media.handlers;

import android.graphics.Canvas;

public interface SceneDrawer {

  void draw(Canvas canvas, SceneState state);
}
