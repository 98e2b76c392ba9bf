// Stand-in for the Moloco SDK's metrics event (an obfuscated SDK class that can't be had): an event by name, with its
// attributes.
package com.moloco.sdk.acm;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AcmEvent {
    public final String name;
    public final Map<String, String> attributes = new LinkedHashMap<>();

    public AcmEvent(String name) {
        this.name = name;
    }

    public AcmEvent addAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
