/*
 * Softens the frame while keeping edges. Each pixel is averaged with up to twelve neighbours whose
 * luminance is close to its own, then the result is mixed toward that average by strength and
 * brighten is added. Strength and brighten are fixed at construction and sent by onSetUniforms.
 * The texel size comes from onOutputSizeChanged.
 */
package app.ixsator;

import android.opengl.GLES20;

import gpufilter.BaseFilter;

/**
 * Edge-aware smoothing: averages neighbours 2 and 4 texels away, weighted by how close their
 * luminance is to the centre pixel, blends the result over the original frame by the strength
 * and adds a brightness lift.
 */
public final class SmoothBrightenFilter extends BaseFilter {

    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n \n" +
                    "varying vec2 textureCoordinate;\n \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * acc weights a neighbour by 1 - smoothstep(0, 0.16, d), where d is its luminance gap to the
     * centre. A gap of 0 gives weight 1, a gap of 0.08 gives 0.5, and a gap of 0.16 or more gives
     * 0, so pixels across a strong edge add nothing. The centre starts with weight 1, so w is at
     * least 1 and s / w never divides by zero. Eight samples sit 2 texels away, diagonals
     * included, and four sit 4 texels away on the axes. The final clamp keeps the brightened
     * colour within 0 to 1.
     */
    private static final String FRAGMENT_SHADER =
            "precision highp float;\n" +
                    "varying vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n" +
                    "uniform highp float texelW;\n" +
                    "uniform highp float texelH;\n" +
                    "uniform highp float uStrength;\n" +
                    "uniform highp float uBrighten;\n" +
                    "const vec3 L = vec3(0.299, 0.587, 0.114);\n" +
                    "void acc(vec2 uv, float cl, inout vec3 s, inout float w) {\n" +
                    "    vec3 c = texture2D(inputImageTexture, uv).rgb;\n" +
                    "    float d = abs(dot(c, L) - cl);\n" +
                    "    float ww = 1.0 - smoothstep(0.0, 0.16, d);\n" +
                    "    s += c * ww; w += ww;\n" +
                    "}\n" +
                    "void main() {\n" +
                    "    vec2 uv = textureCoordinate;\n" +
                    "    vec3 center = texture2D(inputImageTexture, uv).rgb;\n" +
                    "    float cl = dot(center, L);\n" +
                    "    vec3 s = center; float w = 1.0;\n" +
                    "    float ax = texelW * 2.0, ay = texelH * 2.0;\n" +
                    "    float bx = texelW * 4.0, by = texelH * 4.0;\n" +
                    "    acc(uv + vec2( ax, 0.0), cl, s, w); acc(uv + vec2(-ax, 0.0), cl, s, w);\n" +
                    "    acc(uv + vec2(0.0,  ay), cl, s, w); acc(uv + vec2(0.0, -ay), cl, s, w);\n" +
                    "    acc(uv + vec2( ax,  ay), cl, s, w); acc(uv + vec2(-ax, -ay), cl, s, w);\n" +
                    "    acc(uv + vec2( ax, -ay), cl, s, w); acc(uv + vec2(-ax,  ay), cl, s, w);\n" +
                    "    acc(uv + vec2( bx, 0.0), cl, s, w); acc(uv + vec2(-bx, 0.0), cl, s, w);\n" +
                    "    acc(uv + vec2(0.0,  by), cl, s, w); acc(uv + vec2(0.0, -by), cl, s, w);\n" +
                    "    vec3 smooth = s / w;\n" +
                    "    vec3 outc = mix(center, smooth, uStrength) + uBrighten;\n" +
                    "    gl_FragColor = vec4(clamp(outc, 0.0, 1.0), 1.0);\n" +
                    "}";

    public int strengthLocation;   // blend toward the smoothed layer (0 = off, 1 = full)
    public int brightenLocation;   // additive brightness lift
    public int texelWLocation;
    public int texelHLocation;

    public final float strength;
    /**
     * Added equally to all three channels before the clamp. With 0.05, a channel at 0.9 becomes
     * 0.95, while one at 0.98 is held at 1.0.
     */
    public final float brighten;

    public SmoothBrightenFilter(float strength, float brighten) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        this.strength = strength;
        this.brighten = brighten;
    }

    @Override
    public void onInit() {
        super.onInit();

        strengthLocation = GLES20.glGetUniformLocation(workerThread, "uStrength");
        brightenLocation = GLES20.glGetUniformLocation(workerThread, "uBrighten");
        texelWLocation = GLES20.glGetUniformLocation(workerThread, "texelW");
        texelHLocation = GLES20.glGetUniformLocation(workerThread, "texelH");
    }

    @Override
    public void onSetUniforms() {
        setFloat(strengthLocation, strength);
        setFloat(brightenLocation, brighten);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        outputWidth = width;
        outputHeight = height;
        // Sizes of 0 or less are ignored, so the earlier texel size stays in place. For a width of
        // 1080 px, texelW is about 0.000926, which makes the 2- and 4-texel offsets land on real
        // neighbouring pixels.
        if (width > 0 && height > 0) {
            setFloat(texelWLocation, 1.0f / width);
            setFloat(texelHLocation, 1.0f / height);
        }
    }
}
