// Per channel gain: uRGBSaturation scales red, green and blue apart.
precision mediump float;

uniform sampler2D uSampler;
uniform vec3 uRGBSaturation;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  gl_FragColor = vec4(clamp(c.rgb * uRGBSaturation, 0.0, 1.0), c.a);
}
