// FXAA: edges found from the luminance of the neighbours are blended along their direction.
// uAAEnabled > 0.5 turns it on; uOnFlip > 0.5 mirrors left to right; uResolution is the size in pixels.
precision mediump float;

uniform sampler2D uSampler;
uniform vec2 uResolution;
uniform float uAAEnabled;
uniform float uOnFlip;

varying vec2 vTextureCoord;

void main() {
  vec2 coord = vTextureCoord;
  if (uOnFlip > 0.5) {
    coord.x = 1.0 - coord.x;
  }
  vec4 c = texture2D(uSampler, coord);
  if (uAAEnabled < 0.5) {
    gl_FragColor = c;
    return;
  }
  vec2 t = 1.0 / uResolution;
  vec3 w = vec3(0.299, 0.587, 0.114);
  float nw = dot(texture2D(uSampler, coord + vec2(-t.x, -t.y)).rgb, w);
  float ne = dot(texture2D(uSampler, coord + vec2(t.x, -t.y)).rgb, w);
  float sw = dot(texture2D(uSampler, coord + vec2(-t.x, t.y)).rgb, w);
  float se = dot(texture2D(uSampler, coord + vec2(t.x, t.y)).rgb, w);
  float m = dot(c.rgb, w);
  float lumaMin = min(m, min(min(nw, ne), min(sw, se)));
  float lumaMax = max(m, max(max(nw, ne), max(sw, se)));
  vec2 dir = vec2(-((nw + ne) - (sw + se)), (nw + sw) - (ne + se));
  float reduce = max((nw + ne + sw + se) * 0.03125, 1.0 / 128.0);
  float scale = 1.0 / (min(abs(dir.x), abs(dir.y)) + reduce);
  dir = clamp(dir * scale, vec2(-8.0), vec2(8.0)) * t;
  vec3 a = 0.5 * (texture2D(uSampler, coord + dir * (1.0 / 3.0 - 0.5)).rgb
      + texture2D(uSampler, coord + dir * (2.0 / 3.0 - 0.5)).rgb);
  vec3 b = a * 0.5 + 0.25 * (texture2D(uSampler, coord - dir * 0.5).rgb
      + texture2D(uSampler, coord + dir * 0.5).rgb);
  float lb = dot(b, w);
  gl_FragColor = vec4((lb < lumaMin || lb > lumaMax) ? a : b, c.a);
}
