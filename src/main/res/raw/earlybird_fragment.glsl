// Early bird look: warm, faded, soft contrast, darker corners.
precision mediump float;

uniform sampler2D uSampler;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  vec3 warm = c.rgb * vec3(1.08, 0.98, 0.82) + vec3(0.06, 0.04, 0.0);
  vec3 soft = mix(vec3(0.5), warm, 0.85);
  float vignette = 1.0 - 0.6 * dot(vTextureCoord - 0.5, vTextureCoord - 0.5);
  gl_FragColor = vec4(clamp(soft * vignette, 0.0, 1.0), c.a);
}
