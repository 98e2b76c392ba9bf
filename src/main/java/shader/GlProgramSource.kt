package shader

import android.opengl.GLES11Ext

/**
 * The kinds of texture a [gl.TextureProgram] samples, with the fragment shader each needs:
 * TEXTURE_EXT is an external (OES) texture, such as a SurfaceTexture's camera or screen frames.
 */
enum class GlProgramSource(val textureTarget: Int, val fragmentShader: String) {
    TEXTURE_EXT(
        GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n",
    ),
}
