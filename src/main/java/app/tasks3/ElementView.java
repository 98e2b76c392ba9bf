/*
 * One concrete element whose behaviour is chosen by an integer type: it picks which view class
 * createView builds, which preset style resolveStyle returns, and what onBind fills in. Types 0
 * and 5 bind an embedded image, type 2 sets button text, and types 1 and 4 choose between
 * countdown text, image and ring views from the config's type string. updateProgress and
 * updateCount then push timer values into whatever view was created, dispatching on its runtime
 * class, so they do nothing useful until show has created a view.
 */
package app.tasks3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import elements.ButtonElement;
import elements.CountdownElement;
import elements.ImageElement;
import elements.RingElement;

public final class ElementView extends BaseElement {

    /**
     * Fixed at construction; createView, resolveStyle and onBind must agree on its meaning for
     * style and view to match.
     */
    public final int type;

    public ElementView(int type, View.OnClickListener clickListener) {
        super(clickListener);
        this.type = type;
    }

    @Override
    public void onBind(View v, ChatMessage cfg) {
        switch (type) {
            case 0:
                ImageElement fwdIM = ((ImageElement) v);
                // Type 0 binds one embedded image by default and swaps in a second one when the
                // config type is "skip" or "skipfill".
                String encoded = "iVBORw0KGgoAAAANSUhEUgAAAJAAAACQCAYAAADnRuK4AAACY0lEQVR4Ae3aAWRbURTH4YNiKIqggKEYCiiKYQQABQAMARRBAVAADEEBUAAEAADBAMMwBADFADAURXYQoZdoOLie+338PQK4fnmJ5wUAAAAAAAAAAAAAAAAAAAAAAHACrnJ3uWVunpvFuM5zX3Pf99fz4KiL3HNu1+w195A7i3Gc5R5zb81ZvO0/b86CWe6ljafZZpBv4GXu9wdn8UtE761zuxP2sxrRBOLZnngWjznSbXs4g0Z0Sjztz9lFEPe5XT2iIeJp9y2IVW5Xj2iMeJotguYOVIlogHiazYO4ye3qEQ0VT/MfiPUAEZXjafYjDpjl/k41og7x/Ml9inf4MsWIOsSzzV0G40QkHhGJR0Ti6U9E4hGRePoTkXhEJJ7+RCQeEYmnPxGJR0TiqROReOpEJJ46EYmnTkTiqROReMpEJJ4CEYmnQETiKRGReEpEJJ4kIvH0JyLxiEg8/YlIPCIST38iEo+IxEP9ZbA+L6UhHhGJR0T9iUdE4hFRf+IRkXhE1It4RNQQz7bysFFE4rksPLEWkXj2RFQgHhGViUdEZeIRUZl4RFQmHhGViUdEZeIRkXjqRCQeEXUnHhGJR0T9iUdE4hFRf+IRkXhEJJ5uRCQeEYlHROM47x/PpCLa5M7igKf+8Uwuoodc4rp/PJOM6DU3i2DRP57JRjSPYNU/nslGtIxgOXA81YjuIpgPHk8loqtcYjNqPIWInuOAz7l/o8VTiOgldxENER2/Ez0N9vR1llsfOYt1bhZHMc8tc6vcIncd47rJ3edW++ttAAAAAAAAAAAAAAAAAAAAAAAAfOA/5Zwc/aYfb7AAAAAASUVORK5CYII=";
                if ("skip".equals(cfg.type) || "skipfill".equals(cfg.type)) {
                    encoded = "iVBORw0KGgoAAAANSUhEUgAAAJAAAACQCAYAAADnRuK4AAACoklEQVR4Ae3dAUScYRzH8eEQDiEMQxiGIQxhiGEIIQxhGEIIIQzDMAwhDMMQhiEMMIQhhABhCCGEEMLh9gMwi65nPau/z4cvAH784bx37z0AAAAAAAAAAAAAAAAAAAAAAAAAAAAAALiOx+llWkqzxXYtpMU0k/4x5tNBGv/RXpq/57v2/7JrNz1NQauVNErjKxql92lQcNdGasDTdJnG1+ggPS64ay89StzAlzSeoIv0puCu87ScJsRpGt+g3TRTcNdOGqZrYtzQSXpZcNdxep5aOKAJ2kpTBXY1fHBwQK0dprkCuxo+ODig1i7TesFdF2k1tXBAE/QjPSqwq+GDgwNq7SwtFdx1mhZTCwc0QZ/TsOCu7TSVHFCHfqX5gruO0pwD6tMovU2Dgrs20sAB9Wk/zdbZ5Xna+D90kVYK7jpPrxxQv76l6YK7dtK0A+rTSVq4v7s8TxvfkT6mQbFdo/QhDRxQnw7Tk4K7DtITB9Sny7RWcNdFWnNA/fqeHhbdNeOA+nSWFu1yQK19SsOCu7bT0AF1fO5klwNqaZReV93lgPq1XHhXBw7oLE1V3eWA+rRYeFcHDuhd2V13nwNyQA5opfAuB9Thedmw/q7b4oA26u+6LQ5oq/6u2+CAztOKXTfhgH6mWbsm5YBGaTMN7JqUAzpKz+xyQO3f/7HLAbV/U88uB9T+HWi7HFDjrxXsckBNvwOzywG1/GLTLgd0nBbsugkH9DVN21XLnX5vjl0OaC/N2lXUXXzeY5cDOkpzdjmg9t9721Vb1Te4d3qORYd33thVWeF/sem0i7OW9/7ZxW7L8x67mE+jlncf28Vm69vX7WI5nV7xV03LdnEdg/Qirab1tJAGdgEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAdPQbak6roi3sq5YAAAAASUVORK5CYII=";
                }
                fwdIM.setImage(Analytics.decodeImage(encoded));
                break;
            case 5:
                final ImageElement iv = ((ImageElement) v);
                // Type 5 binds one fixed image whatever the config says.
                iv.setImage(Analytics.decodeImage("iVBORw0KGgoAAAANSUhEUgAAAJAAAACQCAMAAADQmBKKAAAAw1BMVEUAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABAcKsgAAAAQXRSTlMAJJeDLG/7//NAr9/Dv6tHGO8cYxRbDFOjS7u3y/d7BNef67PjIHeTz9swj0M401co52vHi3NPp5sQNH9nXzwIhxbEf6oAAAOpSURBVHgB7M5FAcAwAMDAcUYd+9e6Zy2kcAquKUBVVVXVdv3QiIwTzIvoA8Aq+zDLPmD7YPtg+2D7YPtg+2D7YPtg+2D7YPtg+2D7YPtg+2D7sG17OLrxvCSf6N7HR/KJwvupPsD0t2uX28rjABSGN9YNhCO4lnKQ44K73f9Njc+kpQyWtHR9i+c38tbbNMl8AV4r8izxUhneqvBc1RC8VOPZzLoVjF1IaiTgGeuel3jKBa2omQ1aEVuFoBWlfC9qdxL555fWazMoRQL/CNXfAlEkIL1/tOn2+uhrkYDDZ4kuDV+LBHZ8fV+3SGCX9Wy6inzcjwTcOlXueIFvRQL7/DTplPCtSGCvbo8OouBXkcBpRS/wqUjgxKKED0UHg9AVPm00WXQ4CI8NnzaaLDochE6cdglfigQO6NNuAD+KBA65o13Xj6LDQR2TNkP4UFTBQSPaNC3vi4wxDrIGtCnCW+Pq5BNHdA1KVQRAkpKRwfWNaVPH9VlNSgIB8EGbT1xflDbPCIAapSkCoE8phQAIUWoiCAxKMwTAG6U5AqBK6QcBEKYUQQCMKE0QsMtZDQHwHrSrWUc1KDptiMpiBl3mlO4unFtGspeAJmVKSZxtyX+ku9BjRekJ55ql3atX0ULpPLSk1NF/YhwpfXsFLe6VfnLq3uCqUpQelDaZgBZtSmu1W+AONMgo/mKa0hIaZGlTUHvUnOjep78V37D2oM6KK47IvFPvHWdC+UExTSmpd4uZG9XxCkahKKQ+HhOjznPjC21iyg92NEJQkjNpE8JFkhpXUYQaRtDe9a2id4M2Dzqe7FixcDHnmOernlMHt8pPZOp3M3fUsqZDJm16G1zsgXbNDi6Sa1DbiOcr7WoWLrBJaXxhNqZDGBeY0KEMJVU6TCy10Vf1O5lcmw6pGc5ilejQzEHR2qBDI4MzzFJ0WkHZiE69d5ws1KBTFRok6RRfWjhNP+3JdJSZ4I7vBE7QTXFHswst5gZ33YdwxMY9OcZcQ5MlXcztDAc8RtJ0+YE2K4Mu5v/PB45OTbrVodFDnDytqVAOC+6zgFbzHvcyU6Vtv/iVwaaTyI+Gk4HJvYw8NAs1qCC9hnaPA17srQsPFFq8UOoR3sj2eIF0H56ZDQ2eq5WBl7pVnqVXhNfKbzxZ+mMG723qTZ5ExGbwh/U5Pd5U+7Hgo824FD9Us/2Cf2RTk3v0SvlHXEshWl5uJ4M2aYha9SkSyyeiCAJrhl/Tzc3Nzc3Nzc3N7+6ZjDHKAbJeAAAAAElFTkSuQmCC"));
                break;
            case 2:
                ButtonElement element2 = ((ButtonElement) v);
                // A null or empty text falls back to "Learn more".
                element2.setText(!TextUtils.isEmpty(cfg.text) ? cfg.text : "Learn more");
                break;
            // Types 1, 3 and 4 need no binding beyond what show already applies.
            default:
                break;
        }
    }

    @Override
    public final View createView(Context context, ChatMessage cfg) {
        switch (type) {
            case 0:
                return new ImageElement(context);
            case 1:
                // Only the exact type "text" gives a countdown; every other value, null included,
                // gives an image, matching resolveStyle's choice for type 1.
                if ("text".equals(cfg.type)) {
                    return new CountdownElement(context);
                } else {
                    return new ImageElement(context);
                }
            case 2:
                return new ButtonElement(context);
            case 3:
                return new ActivityCameraLiveBinding(context);
            case 4:
                // Plain and reverse variants share a view class; reversal is read later from the
                // style type in updateProgress.
                if ("text".equals(cfg.type) || "text-reverse".equals(cfg.type)) {
                    return new CountdownElement(context);
                }
                if ("circular".equals(cfg.type) || "circular-reverse".equals(cfg.type)) {
                    return new ImageElement(context);
                }
                // Any other config type falls back to a ring.
                return new RingElement(context);
            case 5:
                return new ImageElement(context);
            // Unknown element types build an ImageElement with the default style.
            default:
                break;
        }
        return new ImageElement(context);
    }

    @Override
    public final ChatMessage resolveStyle(Context context, ChatMessage cfg) {
        switch (type) {
            case 0:
                return Analytics.iconStyle(cfg);
            case 1:
                // The null check lets resolveStyle accept a missing config, falling back to the
                // image preset.
                if (cfg != null && "text".equals(cfg.type)) {
                    return Analytics.countdownTextStyle;
                }
                return Analytics.countdownImageStyle;
            case 2:
                return Analytics.buttonStyle;
            case 3:
                return Analytics.progressStyle;
            case 4:
                if (cfg != null) {
                    if ("text".equals(cfg.type) || "text-reverse".equals(cfg.type)) {
                        return Analytics.timerTextStyle;
                    }
                    if ("circular".equals(cfg.type) || "circular-reverse".equals(cfg.type)) {
                        return Analytics.timerCircularStyle;
                    }
                }
                // Reached for a null config or a type that is neither text nor circular, which
                // matches the ring view createView builds.
                return Analytics.timerRingStyle;
            default:
                break;
        }
        // "repeatfill" gets the default style with only repeat set to true merged in.
        if (cfg != null && "repeatfill".equals(cfg.type)) {
            ChatMessage repeatFill = new ChatMessage();
            repeatFill.repeat = Boolean.TRUE;
            return Analytics.defaultStyle.merge(repeatFill);
        }
        return Analytics.defaultStyle;
    }

    /**
     * Needs a style, so calls before show or after dismiss do nothing.
     */
    public void updateProgress(float progress, int elapsed, int total) {
        View v = view;
        ChatMessage style = this.style;
        if (style != null) {
            // Any style type ending in "reverse" counts down instead of up.
            boolean reverse = style.type != null && style.type.endsWith("reverse");
            if (v instanceof CountdownElement) {
                CountdownElement countdownElement = (CountdownElement) v;
                if (total == 0) {
                    countdownElement.setText("");
                } else {
                    // Shows at least 1: with total 30, elapsed 28 reverse gives 2, and elapsed 30
                    // gives max(1, 0) = 1; a total of 0 clears the text instead.
                    countdownElement.setRemaining(Math.max(1, reverse ? (total - elapsed) : elapsed));
                }
            } else if (v instanceof ImageElement) {
                ImageElement progressBar = (ImageElement) v;
                if (reverse) {
                    // Reverse passes the progress as is with the remaining count, or 0 when total
                    // is 0; forward passes 100 minus progress with the elapsed count.
                    progressBar.setProgress(progress, total != 0 ? Math.max(1, total - elapsed) : 0);
                }else{
                    progressBar.setProgress(100 - progress, elapsed);
                }
            } else if (v instanceof RingElement) {
                RingElement timerCircularRing = (RingElement) v;
                // The ring stores progress directly and postInvalidate schedules a redraw.
                timerCircularRing.progress = reverse ? (100 - progress) : progress;
                timerCircularRing.postInvalidate();
            }
        }
    }

    /**
     * Ring views are ignored here; only countdown and image views receive the count.
     */
    public void updateCount(int current, int count) {
        View v = view;
        if (v instanceof CountdownElement) {
            CountdownElement countdownElement = (CountdownElement) v;
            // A count of 0 blanks the countdown rather than showing zero.
            if (count == 0) {
                countdownElement.setText("");
            } else {
                countdownElement.setRemaining(count);
            }
        } else if (v instanceof ImageElement) {
            ((ImageElement) v).setProgress(current, count);
        }
    }
}
