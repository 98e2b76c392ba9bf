// Seventies photo: less saturation, a yellow orange cast and lifted blacks.
precision mediump float;

uniform sampler2D uSampler;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
  vec3 faded = mix(vec3(l), c.rgb, 0.6) * vec3(1.1, 1.0, 0.75);
  gl_FragColor = vec4(clamp(faded * 0.85 + vec3(0.1, 0.08, 0.05), 0.0, 1.0), c.a);
}
