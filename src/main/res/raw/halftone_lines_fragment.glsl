// Halftone lines: diagonal lines whose thickness follows the darkness of the image.
precision mediump float;

uniform sampler2D uSampler;
uniform float uLines;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
  float wave = 0.5 + 0.5 * sin((vTextureCoord.x + vTextureCoord.y) * max(uLines, 1.0) * 3.14159);
  gl_FragColor = vec4(vec3(step(1.0 - l, wave)), c.a);
}
