// FXAA, higher quality: the blend along an edge is weighed by the local contrast.
// uResolution is the texture size in pixels.
precision mediump float;

uniform sampler2D uSampler;
uniform vec2 uResolution;

varying vec2 vTextureCoord;

void main() {
  vec2 t = 1.0 / uResolution;
  vec3 w = vec3(0.299, 0.587, 0.114);
  vec4 c = texture2D(uSampler, vTextureCoord);
  float m = dot(c.rgb, w);
  float n = dot(texture2D(uSampler, vTextureCoord + vec2(0.0, -t.y)).rgb, w);
  float s = dot(texture2D(uSampler, vTextureCoord + vec2(0.0, t.y)).rgb, w);
  float e = dot(texture2D(uSampler, vTextureCoord + vec2(t.x, 0.0)).rgb, w);
  float wl = dot(texture2D(uSampler, vTextureCoord + vec2(-t.x, 0.0)).rgb, w);
  float range = max(max(max(n, s), max(e, wl)), m) - min(min(min(n, s), min(e, wl)), m);
  if (range < max(0.0312, 0.125 * max(max(n, s), max(e, wl)))) {
    gl_FragColor = c;
    return;
  }
  bool horizontal = abs(n + s - 2.0 * m) >= abs(e + wl - 2.0 * m);
  vec2 offset = horizontal ? vec2(0.0, t.y) : vec2(t.x, 0.0);
  float blend = clamp(abs((n + s + e + wl) * 0.25 - m) / range, 0.0, 1.0) * 0.75;
  vec3 side = 0.5 * (texture2D(uSampler, vTextureCoord + offset).rgb + texture2D(uSampler, vTextureCoord - offset).rgb);
  gl_FragColor = vec4(mix(c.rgb, side, blend), c.a);
}
