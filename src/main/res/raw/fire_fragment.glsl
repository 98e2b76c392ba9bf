// Fire: flickering orange flames rising from the bottom, moving with uTime.
precision mediump float;

uniform sampler2D uSampler;
uniform float uTime;

varying vec2 vTextureCoord;

void main() {
  vec4 c = texture2D(uSampler, vTextureCoord);
  float y = 1.0 - vTextureCoord.y;
  float flicker = 0.5 + 0.5 * sin(vTextureCoord.x * 30.0 + uTime * 5.0) * sin(vTextureCoord.x * 13.0 - uTime * 3.0);
  float flame = clamp((1.0 - y * 2.5) + flicker * 0.3, 0.0, 1.0) * step(y, 0.6);
  vec3 fire = mix(vec3(1.0, 0.2, 0.0), vec3(1.0, 0.9, 0.2), flame);
  gl_FragColor = vec4(mix(c.rgb, fire, flame * 0.7), c.a);
}
