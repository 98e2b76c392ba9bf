package app.ixsator;

import android.opengl.GLES20;

import gpufilter.BaseFilter;

/**
 * The camera's person effect ("person_fx"): the frame tinted cyan with moving scan lines, its look picked by
 * {@code mode} (the effect's level). app.livestream.frame.LiveCameraPresenter holds it as its segmenter, dropped
 * with the selfie segmenter that feeds it.
 */
public final class HologramFilter extends BaseFilter {

    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform int uMode;\n"
            + "void main() {\n"
            + "    lowp vec4 cam = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float lines = 0.75 + 0.25 * sin(textureCoordinate.y * 400.0);\n"
            + "    lowp float luma = dot(cam.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    lowp vec3 tint = uMode == 2 ? vec3(0.6, 0.4, 1.0) : vec3(0.3, 0.9, 1.0);\n"
            + "    gl_FragColor = vec4(mix(cam.rgb, tint * luma * lines, 0.7), cam.a);\n"
            + "}";

    public int modeLocation;
    public int mode;

    public HologramFilter(int mode) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        this.mode = mode;
    }

    @Override
    public void onInit() {
        super.onInit();
        modeLocation = GLES20.glGetUniformLocation(workerThread, "uMode");
    }

    @Override
    public void onSetUniforms() {
        GLES20.glUniform1i(modeLocation, mode);
    }
}
