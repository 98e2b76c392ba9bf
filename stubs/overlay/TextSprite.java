// Stand-in for the broadcast SDK's text overlay (a line of text drawn over the camera frames). It draws nothing: it
// keeps the text, its colour (RGB in 0..1) and its anchor (as overlay.AlertSprite counts them).
package overlay;

public class TextSprite {
    public String text;
    public final float red;
    public final float green;
    public final float blue;
    public int horizontalPosition = -1;
    public int verticalPosition = -1;

    public TextSprite(String text, float red, float green, float blue) {
        this.text = text;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void setPosition(int horizontal, int vertical) {
        horizontalPosition = horizontal;
        verticalPosition = vertical;
    }
}
