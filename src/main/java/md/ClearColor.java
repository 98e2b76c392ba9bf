package md;

/** A GL colour as red, green, blue and alpha from 0 to 1; opaque white until set. */
public final class ClearColor {
    public float red = 1f;
    public float green = 1f;
    public float blue = 1f;
    public float alpha = 1f;
}
