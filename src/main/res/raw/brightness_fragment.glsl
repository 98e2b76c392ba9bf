// Brightness: uBrightness (-1..1) added to each channel.
precision mediump float;

uniform sampler2D uSampler;
uniform float uBrightness;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  gl_FragColor = vec4(clamp(c.rgb + uBrightness, 0.0, 1.0), c.a);
}
