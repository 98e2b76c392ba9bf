// Stand-in for the OM SDK's lock type (an SDK internal no registry serves) that ads.omsdk.LoadContinuation
// keeps as its mutex; type only: nothing calls a member of it.
package ui.action;

public class Analytics {
}
