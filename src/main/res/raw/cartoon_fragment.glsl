// Cartoon: colours cut to few levels, dark outlines where the luminance changes; uResolution is the texture size in pixels.
precision mediump float;

uniform sampler2D uSampler;
uniform vec2 uResolution;

varying vec2 vTextureCoord;

void main() {
  vec2 t = 1.0 / uResolution;
  vec3 w = vec3(0.299, 0.587, 0.114);
  vec4 c = texture2D(uSampler, vTextureCoord);
  float dx = dot(texture2D(uSampler, vTextureCoord + vec2(t.x, 0.0)).rgb - texture2D(uSampler, vTextureCoord - vec2(t.x, 0.0)).rgb, w);
  float dy = dot(texture2D(uSampler, vTextureCoord + vec2(0.0, t.y)).rgb - texture2D(uSampler, vTextureCoord - vec2(0.0, t.y)).rgb, w);
  vec3 posterized = floor(c.rgb * 5.0 + 0.5) / 5.0;
  float edge = step(0.2, length(vec2(dx, dy)));
  gl_FragColor = vec4(posterized * (1.0 - edge), c.a);
}
