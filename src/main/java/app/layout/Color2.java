package app.layout;

/** A colour of a layer: a fixed ARGB value ({@link ArgbColor}) or a named colour field ({@link KeyRef}). */
public interface Color2 {
}
