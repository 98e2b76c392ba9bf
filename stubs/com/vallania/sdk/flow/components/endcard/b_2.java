// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): the end card that
// listeners.TaggedListener hands to an end card listener (no members are read).
package com.vallania.sdk.flow.components.endcard;

public class b_2 {
}
