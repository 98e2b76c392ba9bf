// Gamma: uGamma > 1.0 brightens the mid tones, < 1.0 darkens them.
precision mediump float;

uniform sampler2D uSampler;
uniform float uGamma;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  gl_FragColor = vec4(pow(c.rgb, vec3(1.0 / max(uGamma, 0.01))), c.a);
}
