/*
 * Holds the GL names of one program and its two shaders.
 */
package id;

public final class ShaderHandles
{
	public static final int ATTRIB_LOCATIONS[] = {1, 2, 3};
	public int program;
	public int vertexShader;
	public int fragmentShader;
}
