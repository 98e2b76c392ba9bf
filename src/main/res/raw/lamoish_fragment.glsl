// Lamoish look: stronger contrast, cool shadows, warm highlights, darker corners.
precision mediump float;

uniform sampler2D uSampler;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  vec3 k = clamp((c.rgb - 0.5) * 1.25 + 0.5, 0.0, 1.0);
  float l = dot(k, vec3(0.299, 0.587, 0.114));
  vec3 toned = k + mix(vec3(-0.03, 0.0, 0.06), vec3(0.06, 0.03, -0.04), l);
  float vignette = 1.0 - 0.8 * dot(vTextureCoord - 0.5, vTextureCoord - 0.5);
  gl_FragColor = vec4(clamp(toned * vignette, 0.0, 1.0), c.a);
}
