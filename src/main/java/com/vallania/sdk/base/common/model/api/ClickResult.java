/*
 * Describes the outcome of a click. The success constructor records the action, source URL, final
 * URL and type, while the failure constructor records only the source URL and an error message.
 */
package com.vallania.sdk.base.common.model.api;

/**
 * Click result info
 */
public final class ClickResult extends BaseResult {
    public String clickAction;
    public final String clickSrcUrl;
    public String clickFinalUrl;
    /** click type**/
    public int clickType;
    /**
     * Touch coordinates stay at -1 until a caller assigns a real position.
     */
    public float touchX = -1;
    public float touchY = -1;
    public boolean clickable;

    public boolean handled;
    public ClickResult(String clickAction, String clickSrcUrl, String clickFinalUrl, int clickType) {
        // A successful result always carries an empty error message.
        super("", true);

        this.clickAction = clickAction;
        this.clickSrcUrl = clickSrcUrl;
        this.clickFinalUrl = clickFinalUrl;
        this.clickType = clickType;
    }

    /**
     * Leaves the action, final URL and type at Java defaults (null, null and 0).
     */
    public ClickResult(String clickSrcUrl, String errorMsg) {
        super(errorMsg, false);
        this.clickSrcUrl = clickSrcUrl;
    }

    @Override
    public String toString() {
        return "ClickResult{" +
                "clickAction='" + clickAction + '\'' +
                ", clickSrcUrl='" + clickSrcUrl + '\'' +
                ", clickFinalUrl='" + clickFinalUrl + '\'' +
                ", success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
