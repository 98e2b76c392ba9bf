// Edges (Sobel) on the luminance; uResolution is the texture size in pixels.
precision mediump float;

uniform sampler2D uSampler;
uniform vec2 uResolution;

varying vec2 vTextureCoord;

void main() {
  vec2 t = 1.0 / uResolution;
  vec3 w = vec3(0.299, 0.587, 0.114);
  float tl = dot(texture2D(uSampler, vTextureCoord + vec2(-t.x, -t.y)).rgb, w);
  float tc = dot(texture2D(uSampler, vTextureCoord + vec2(0.0, -t.y)).rgb, w);
  float tr = dot(texture2D(uSampler, vTextureCoord + vec2(t.x, -t.y)).rgb, w);
  float ml = dot(texture2D(uSampler, vTextureCoord + vec2(-t.x, 0.0)).rgb, w);
  float mr = dot(texture2D(uSampler, vTextureCoord + vec2(t.x, 0.0)).rgb, w);
  float bl = dot(texture2D(uSampler, vTextureCoord + vec2(-t.x, t.y)).rgb, w);
  float bc = dot(texture2D(uSampler, vTextureCoord + vec2(0.0, t.y)).rgb, w);
  float br = dot(texture2D(uSampler, vTextureCoord + vec2(t.x, t.y)).rgb, w);
  float gx = tr + 2.0 * mr + br - tl - 2.0 * ml - bl;
  float gy = bl + 2.0 * bc + br - tl - 2.0 * tc - tr;
  gl_FragColor = vec4(vec3(clamp(length(vec2(gx, gy)), 0.0, 1.0)), 1.0);
}
