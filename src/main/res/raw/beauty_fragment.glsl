// Beauty: skin smoothing, neighbours of a like colour are averaged; uResolution is the texture size in pixels.
precision mediump float;

uniform sampler2D uSampler;
uniform vec2 uResolution;

varying vec2 vTextureCoord;

void main() {
  vec2 t = 2.0 / uResolution;
  vec4 c = texture2D(uSampler, vTextureCoord);
  vec3 sum = c.rgb;
  float weight = 1.0;
  for (int x = -2; x <= 2; x++) {
    for (int y = -2; y <= 2; y++) {
      vec3 s = texture2D(uSampler, vTextureCoord + vec2(float(x), float(y)) * t).rgb;
      float w = 1.0 - clamp(distance(s, c.rgb) * 4.0, 0.0, 1.0);
      sum += s * w;
      weight += w;
    }
  }
  gl_FragColor = vec4(mix(c.rgb, sum / weight, 0.7), c.a);
}
