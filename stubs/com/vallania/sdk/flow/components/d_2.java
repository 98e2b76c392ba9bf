// Stand-in for the Vallania ad SDK's component set under its compiled name (the SDK can't be had): the initialisation listener app.dispatch7.ListenerAdapter's
// initialize() hands to Smaato.
package com.vallania.sdk.flow.components;

public class d_2 {
    public Object c;
}
