package app.layout;

import e60.MathUtils;

/**
 * Cubic-Bezier easing over the unit square with P0=(0,0), P1=(x1,y1),
 * P2=(x2,1) and P3=(1,1).
 */
public final class CubicBezierEasing {
    public final float x1;
    public final float y1;
    public final float x2;

    public CubicBezierEasing(float x1, float y1, float x2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
    }

    /** Map an x-axis time fraction [0..1] to a y-axis progress [0..1]. */
    public final float progressFor(float t) {
        // Inputs outside [0, 1] are clamped to the curve's fixed endpoints without solving.
        if (t <= 0f) return 0f;
        if (t >= 1f) return 1f;

        // Solve for the Bezier parameter that produces x(p) == t.
        // Start with Newton-Raphson, then fall back to bisection.
        float p = t;
        // Newton steps are capped at 8. The search stops early once x is within 1e-4 of t and uses
        // that p for y.
        for (int i = 0; i < 8; i++) {
            float x = sampleCurve(p, x1, x2) - t;
            if (Math.abs(x) < 1e-4f) return sampleCurve(p, y1, 1f);
            float dx = curveDerivative(p, x1, x2);
            // A near-flat slope would make the step blow up, so the loop switches to bisection
            // instead.
            if (Math.abs(dx) < 1e-6f) break;
            // Each step is clamped into [0, 1] so the parameter stays on the curve segment.
            p = MathUtils.clamp(p - x / dx, 0f, 1f);
        }

        float lo = 0f;
        float hi = 1f;
        // Bisection starts again from t rather than the Newton estimate. This relies on x(p)
        // rising across [0, 1], which holds when x1 and x2 lie within [0, 1].
        float q = t;
        for (int i = 0; i < 20; i++) {
            float x = sampleCurve(q, x1, x2);
            if (Math.abs(x - t) < 1e-4f) return sampleCurve(q, y1, 1f);
            if (x < t) {
                lo = q;
            } else {
                hi = q;
            }
            q = (lo + hi) / 2f;
        }

        // After 20 halvings the bracket width is about 1e-6; the midpoint is used even if the
        // tolerance was not met.
        return sampleCurve(q, y1, 1f);
    }

    public static float sampleCurve(float t, float a1, float a2) {
        // B(t) = 3(1-t)²t·a1 + 3(1-t)t²·a2 + t³
        float inv = 1f - t;
        // The endpoint control value is fixed at 1. For t 0.5, a1 0 and a2 1 it gives 0 + 0.375 +
        // 0.125 = 0.5.
        return 3f * inv * inv * t * a1 + 3f * inv * t * t * a2 + t * t * t;
    }

    private static float curveDerivative(float t, float a1, float a2) {
        // B'(t) = 3(1-t)²·a1 + 6(1-t)t·(a2-a1) + 3t²·(1-a2)
        float inv = 1f - t;
        // Derivative of sampleCurve with the same fixed endpoint of 1.
        return 3f * inv * inv * a1
                + 6f * inv * t * (a2 - a1)
                + 3f * t * t * (1f - a2);
    }
}
