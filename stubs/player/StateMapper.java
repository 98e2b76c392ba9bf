// Stand-in for an ad SDK's state mapper (an internal no registry serves): the step that dispatch2.DispatchRunnable
// kind 12 applies to a state's value.
package player;

public interface StateMapper {
    Object apply(Object value);
}
