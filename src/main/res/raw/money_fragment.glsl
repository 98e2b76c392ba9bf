// Banknote engraving: green lines whose thickness follows the darkness of the image.
precision mediump float;

uniform sampler2D uSampler;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
  float lines = 0.5 + 0.5 * sin(vTextureCoord.y * 300.0 + sin(vTextureCoord.x * 20.0) * 3.0);
  float ink = step(l, lines);
  gl_FragColor = vec4(mix(vec3(0.85, 0.92, 0.8), vec3(0.1, 0.35, 0.15), ink), c.a);
}
