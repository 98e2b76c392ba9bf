// Stand-in for a Compose click event under the compiled name the first commit gives it (no class of that name is
// in the build): only the type app.painter.UnitConsumer and composeui.NoOpLabelAction ignore.
package app.input;

public class ClickEvent {
}
