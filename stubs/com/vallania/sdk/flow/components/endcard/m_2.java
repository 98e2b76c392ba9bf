// Stand-in for the Vallania ad SDK's end card callback under its compiled name (the SDK can't be had): the member app.dispatch7.ListenerAdapter implements.
package com.vallania.sdk.flow.components.endcard;

public interface m_2 {
    void a();
}
