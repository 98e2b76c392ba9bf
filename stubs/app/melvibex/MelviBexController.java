// Stand-in for an ad SDK's player controller (MelviBex), whose own class no registry serves: only the type that
// app.melvibex.PhaseListener's removal and state-change events carry; no ad player is made here.
package app.melvibex;

public class MelviBexController {
}
