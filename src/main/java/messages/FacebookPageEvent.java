package messages;

/**
 * A Facebook screen live's stream address got for a page (FacebookPictureCallback mode 1), posted on the app's event
 * bus: the page's index, the privacy, the title, the stream URI and the description.
 */
public final class FacebookPageEvent {
    public final int pageIndex;
    public final int privacyMode;
    public final String title;
    public final String streamUri;
    public final String description;

    public FacebookPageEvent(int pageIndex, int privacyMode, String title, String streamUri, String description) {
        this.pageIndex = pageIndex;
        this.privacyMode = privacyMode;
        this.title = title;
        this.streamUri = streamUri;
        this.description = description;
    }
}
