package com.facebook.appevents;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a shortened (obfuscated) class name of the Facebook SDK: an app event's operational
 * data, values by key per kind ([a]); [d] tells per kind which keys are kept only here (first) and which
 * both here and in the event's parameters (second). The SDK's key lists are not in this build: no kind has any.
 */
public final class p_2 {
    public static final Map<q_2, Object> d = new HashMap<>();

    public final Map<q_2, Map<String, Object>> a = new HashMap<>();

    public void a(q_2 type, String key, Object value) {
        Map<String, Object> values = a.get(type);
        if (values == null) {
            values = new HashMap<>();
            a.put(type, values);
        }
        values.put(key, value);
    }
}
