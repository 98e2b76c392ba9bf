// Rainbow: a hue band moving across the image with uTime, blended over it.
precision mediump float;

uniform sampler2D uSampler;
uniform float uTime;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  float h = fract(vTextureCoord.x + vTextureCoord.y * 0.5 + uTime * 0.2) * 6.0;
  vec3 rainbow = clamp(vec3(abs(h - 3.0) - 1.0, 2.0 - abs(h - 2.0), 2.0 - abs(h - 4.0)), 0.0, 1.0);
  gl_FragColor = vec4(mix(c.rgb, rainbow, 0.35), c.a);
}
