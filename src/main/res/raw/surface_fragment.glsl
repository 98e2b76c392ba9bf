// A Surface's external texture, drawn as it is.
#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES uSampler;

varying vec2 vTextureCoord;

void main() {
  gl_FragColor = texture2D(uSampler, vTextureCoord);
}
