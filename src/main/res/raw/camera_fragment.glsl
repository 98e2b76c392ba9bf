// The camera's external texture; uOnFlip > 0.5 mirrors it left to right.
#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform samplerExternalOES uSampler;
uniform float uOnFlip;

varying vec2 vTextureCoord;

void main() {
  vec2 coord = vTextureCoord;
  if (uOnFlip > 0.5) {
    coord.x = 1.0 - coord.x;
  }
  gl_FragColor = texture2D(uSampler, coord);
}
