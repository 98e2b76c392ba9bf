// Duotone: dark parts take uColor, light parts uColor2.
precision mediump float;

uniform sampler2D uSampler;
uniform vec3 uColor;
uniform vec3 uColor2;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
  gl_FragColor = vec4(mix(uColor, uColor2, l), c.a);
}
