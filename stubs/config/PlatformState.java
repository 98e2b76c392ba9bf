// Stand-in for the Vungle SDK's platform state (an internal no registry serves): what dispatch2.DispatchRunnable
// kind 22 hands to the SDK's platform step.
package config;

public class PlatformState {
}
