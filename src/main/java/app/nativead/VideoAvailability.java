package app.nativead;

/**
 * Interface to check video availability
 */
public interface VideoAvailability {

    /**
     * @return true if ads has video
     */
    boolean hasVideo();

}
