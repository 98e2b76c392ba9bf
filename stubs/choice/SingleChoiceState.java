package choice;

/**
 * Stand-in for a dialog library's single-choice state (not had): the chosen and the pending index
 * that app.ads.tasks.GenericDialogClickListener (its last kind) commits; -1 is none.
 */
public class SingleChoiceState {
    public int selectedIndex = -1;
    public int pendingIndex = -1;
}
