/*
 * Deferred list edit on a preset panel. Kind 0 moves the preset at position one place up; any
 * other kind deletes it. Both then refresh the list.
 */
package app.dashboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ListMoveAction implements Function0<Unit> {
    public final int kind;
    public final PresetPanel owner;
    public final int position;

    public ListMoveAction(PresetPanel presetPanel, int position, int kind) {
        this.kind = kind;
        this.owner = presetPanel;
        this.position = position;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                // Moves the preset one place up.
                PresetPanel presetPanel = this.owner;
                // Removing and then inserting at position - 1 moves the item up. For example, [a,
                // b, c] at position 2 becomes [a, c, b]. Position must be at least 1, or the
                // insert index is -1 and throws.
                String preset = presetPanel.presets.remove(this.position);
                presetPanel.presets.add(this.position - 1, preset);
                presetPanel.refreshList();
                break;
            default:
                this.owner.presets.remove(this.position);
                this.owner.refreshList();
                break;
        }
        return Unit.INSTANCE;
    }
}
