package picker;

/**
 * Stands in for the color picker library's colour listener (com.github.dhaval2404:colorpicker, not
 * served; its ColorListener under the app's merged name): the picked colour and its hex string.
 */
public interface ColorPickerCallback {
    void onOverlayColorChanged(int color, String colorHex);
}
