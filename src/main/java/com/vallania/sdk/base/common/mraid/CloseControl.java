/*
 * Marker interface with no methods; MraidClickListener casts it to MraidCloseControl to reach the
 * controller.
 */
package com.vallania.sdk.base.common.mraid;

public interface CloseControl {
}
