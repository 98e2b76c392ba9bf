/*
 * Raw dimension resource ids for the row height and the padding of the spinner and its popup.
 * Being @DimenRes, they must be resolved through Resources into pixels before they are used as
 * sizes.
 */
package app.spinner;

import androidx.annotation.DimenRes;

public abstract class MaterialSpinnerDimens {

  @DimenRes
  public static final int ms__item_height = 2131167222;

  @DimenRes
  public static final int ms__padding_left = 2131167223;

  @DimenRes
  public static final int ms__padding_top = 2131167224;

  @DimenRes
  public static final int ms__popup_padding_left = 2131167225;

  @DimenRes
  public static final int ms__popup_padding_top = 2131167226;
}
