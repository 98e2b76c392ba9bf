// Exposure: uExposure in stops (each stop doubles the light).
precision mediump float;

uniform sampler2D uSampler;
uniform float uExposure;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  gl_FragColor = vec4(clamp(c.rgb * pow(2.0, uExposure), 0.0, 1.0), c.a);
}
