// Stand-in for the drawing library's canvas interface under its compiled copy's names (an SDK internal no registry
// serves) that graphics.draw.PlaceholderCanvas implements: the drawing calls it declares.
package app.color;

import geometry.AdResponseLogSupplier;
import paint.PendingCounter;

public interface BroadcastStore {
    void drawPath(ListOwner path, long color, PendingCounter paint);

    void clipRect(float left, float top, float right, float bottom, int clipOp);

    void translate(float dx, float dy);

    void drawImage(ActionRunnable image, PendingCounter paint);

    void save();

    void drawCircle(float center, long radius, PendingCounter paint);

    void scale(float sx, float sy);

    void restore();

    void flush();

    void drawRect(AdResponseLogSupplier rect, PendingCounter paint);

    void reset();

    void drawArc(ListOwner topLeft, long sweepAngle, long size, long startAngle, long useCenter, PendingCounter paint);

    void setMatrix(float[] matrix);

    void concatMatrix(float a, float b, float c, float d, float e, float f, PendingCounter paint);

    void clipPath(ActionRunnable path);

    void drawOvalBounds(float left, float top, float right, float bottom, PendingCounter paint);

    void drawLine(long start, long end, PendingCounter paint);

    void drawPointsPaint(float a, float b, float c, float d, float e, float f, PendingCounter paint);
}
