// Stand-in for the BidMachine SDK's native image data (the SDK can't be had): an image's address.
package io.bidmachine;

public class ImageDataImpl {
    public final String url;

    public ImageDataImpl(String url) {
        this.url = url;
    }
}
