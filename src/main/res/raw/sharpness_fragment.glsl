// Sharpness: the image minus its neighbours, by uSharpness; uResolution is the texture size in pixels.
precision mediump float;

uniform sampler2D uSampler;
uniform vec2 uResolution;
uniform float uSharpness;

varying vec2 vTextureCoord;

void main() {
  vec2 t = 1.0 / uResolution;
  vec4 c = texture2D(uSampler, vTextureCoord);
  vec4 n = texture2D(uSampler, vTextureCoord + vec2(t.x, 0.0)) + texture2D(uSampler, vTextureCoord - vec2(t.x, 0.0))
      + texture2D(uSampler, vTextureCoord + vec2(0.0, t.y)) + texture2D(uSampler, vTextureCoord - vec2(0.0, t.y));
  gl_FragColor = vec4(clamp(c.rgb + (4.0 * c.rgb - n.rgb) * uSharpness, 0.0, 1.0), c.a);
}
