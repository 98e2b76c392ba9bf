// An Android view rendered into a SurfaceTexture, laid over the stream (uSampler) by its own alpha.
#extension GL_OES_EGL_image_external : require
precision mediump float;

uniform sampler2D uSampler;
uniform samplerExternalOES uView;

varying vec2 vTextureCoord;

void main() {
  vec4 color = texture2D(uSampler, vTextureCoord);
  vec4 view = texture2D(uView, vTextureCoord);
  gl_FragColor = mix(color, vec4(view.rgb, 1.0), view.a);
}
