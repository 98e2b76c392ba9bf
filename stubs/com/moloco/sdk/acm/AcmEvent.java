// Stand-in for the Moloco SDK's metrics event (an obfuscated SDK class that can't be had): an event by name.
package com.moloco.sdk.acm;

public final class AcmEvent {
    public final String name;

    public AcmEvent(String name) {
        this.name = name;
    }
}
