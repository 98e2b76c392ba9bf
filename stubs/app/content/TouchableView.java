// Stand-in for an ad SDK's touch-aware ad view (an SDK piece that can't be had): the flag
// app.ui.touch.MultiTouchListener's kind 5 sets once its content is touched.
package app.content;

public class TouchableView {
    public boolean isContentclicked;
}
