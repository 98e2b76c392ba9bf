// Polygons: cells of uCellSize, each split into two triangles, take their centroid's colour.
precision mediump float;

uniform sampler2D uSampler;
uniform float uCellSize;

varying vec2 vTextureCoord;

void main() {
  float size = max(uCellSize, 0.001);
  vec2 cell = floor(vTextureCoord / size);
  vec2 local = fract(vTextureCoord / size);
  vec2 centroid = local.x > local.y ? vec2(2.0, 1.0) / 3.0 : vec2(1.0, 2.0) / 3.0;
  gl_FragColor = texture2D(uSampler, (cell + centroid) * size);
}
