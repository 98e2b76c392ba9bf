/*
 * Events an end card reports to its owner: click, close, load outcome, show and skip.
 */
package ui.endcard;

public interface EndCardListener {
    void onClick(String str, Boolean bool, String str2);

    void onClose(Boolean bool);

    void onLoadFail(Boolean bool);

    void onLoadSuccess(Boolean bool);

    void onShow(Boolean bool, String str);

    void onSkip();
}
