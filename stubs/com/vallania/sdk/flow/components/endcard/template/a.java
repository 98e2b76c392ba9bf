// Stand-in for a Vallania ad SDK internal under its compiled name (the SDK can't be had): the end card's
// call-to-action config that app.adapters2.TaggedCallback passes on (type only).
package com.vallania.sdk.flow.components.endcard.template;

public class a {
}
