package app.camera2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.controls.Grid;

/**
 * A view that shows a grid of lines to help the user see alignment and composition of items
 * on the screen. Lines are either evenly spaced or placed by the golden ratio.
 *
 */
public final class GridView2 extends View {

  /**
   * White at alpha 160 of 255, a partly see-through line.
   */
  public static final int DEFAULT_GRID_COLOR = Color.argb(160, 255, 255, 255);

  public final ColorDrawable horizontalLine;
  public  final ColorDrawable verticalLine;
  public final float lineThickness;

  public Grid gridMode;

  public int gridColor = DEFAULT_GRID_COLOR;

  public GridView2(Context context) {
    super(context, null /* attributeSet */);

    // Both lines start with the default color; setGridColor changes them afterward.
    horizontalLine = new ColorDrawable(gridColor);
    verticalLine = new ColorDrawable(gridColor);

    // 0.9 dp turned to pixels, so thickness follows screen density.
    lineThickness =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            0.9f,
            context.getResources().getDisplayMetrics());
  }

  public int getGridColor() {
    return gridColor;
  }

  /** Returns the number of lines to draw horizontally or vertically. */
  private int getLineCount() {
    // Modes 1 and 3 draw two lines, mode 2 draws three, anything else draws none. Throws
    // NullPointerException if no mode has been set.
    switch (gridMode.ordinal()) {
      case 1:
        return 2;
      case 2:
        return 3;
      case 3:
        return 2;
      default: // fall out
    }

    return 0;
  }

  /** Returns the grid drawing mode the view is currently in. */
  @NonNull
  public Grid getGridMode() {
    return gridMode;
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int lineCount = getLineCount();
    for (int i = 0; i < lineCount; i++) {
      float ratio;
      int count = getLineCount();
      // Golden-ratio mode puts the first line at 1/phi and the second at 1/phi squared, which
      // gives about 0.618 and 0.382.
      if (gridMode == Grid.DRAW_PHI) {
        if (i == 1) {
          ratio = 0.38196602f; //1/2.618f or 1/phi^2
        } else {
          ratio = 0.61803398f; //1/phi
        }
      }else{
        // Even spacing: with 3 lines the ratios are 0.25, 0.5 and 0.75.
        ratio = (1.0f / (count + 1)) * (i + 1.0f);
      }

      // Each translate is undone right after drawing, so the canvas origin stays the same for the
      // next line.
      canvas.translate(0, getHeight() * ratio);
      horizontalLine.draw(canvas);
      canvas.translate(0, getHeight() * -ratio);

      canvas.translate(getWidth() * ratio, 0);
      verticalLine.draw(canvas);
      canvas.translate(getWidth() * -ratio, 0);
    }
  }

  @Override
  public final void onLayout(boolean isLayoutCh, int left, int top, int right, int bottom) {
    super.onLayout(isLayoutCh, left, top, right, bottom);

    // Bounds use the layout edges, not the view's own origin, so a non-zero left or top offsets
    // the lines.
    horizontalLine.setBounds(left, 0, right, (int) lineThickness);
    verticalLine.setBounds(0, top, (int) lineThickness, bottom);
  }

  public void setGridColor(int color) {
    gridColor = color;
    horizontalLine.setColor(gridColor);
    verticalLine.setColor(gridColor);

    // postInvalidate lets this be called off the UI thread.
    postInvalidate();
  }

  public void setGridMode(@NonNull Grid mode) {
    gridMode = mode;
    postInvalidate();
  }
}
