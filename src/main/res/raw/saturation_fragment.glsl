// Saturation: uSaturation mixes from grey (0.0) through the image (1.0) and beyond.
precision mediump float;

uniform sampler2D uSampler;
uniform float uSaturation;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  float l = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));
  gl_FragColor = vec4(clamp(mix(vec3(l), c.rgb, uSaturation), 0.0, 1.0), c.a);
}
