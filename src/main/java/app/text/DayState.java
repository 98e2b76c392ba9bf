package app.text;

/**
 * A media metadata entry, the role media3's Metadata.Entry plays for the slow-motion entries of
 * media/slowmotion (SlowMotionData, SmtaMetadata); they use it as a type only and don't write
 * themselves to a Parcel, so it asks for nothing.
 */
public interface DayState {
}
