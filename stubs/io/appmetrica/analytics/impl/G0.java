// Stand-in for an AppMetrica SDK internal under its compiled name (no registry serves the SDK): the argument that
// Id's look-ups take; only its type is used.
package io.appmetrica.analytics.impl;

public class G0 {
}
