// Zebra: moving diagonal stripes over parts brighter than uThreshold (over exposure).
precision mediump float;

uniform sampler2D uSampler;
uniform float uThreshold;
uniform float uTime;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
  float stripe = step(0.5, fract((vTextureCoord.x + vTextureCoord.y) * 20.0 + uTime));
  gl_FragColor = l > uThreshold ? vec4(vec3(stripe), c.a) : c;
}
