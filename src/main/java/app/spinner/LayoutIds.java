/*
 * Raw layout resource ids for the two row layouts that BaseSpinnerAdapter chooses between.
 */
package app.spinner;

public abstract class LayoutIds {

    public static final int ms__list_item = 2131559103;
    public static final int ms__listitem_toolbar = 2131559104;
}
