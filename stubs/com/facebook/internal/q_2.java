// Stand-in for a compiled-name internal merged into the Facebook SDK's package (it can't be had): the error
// supplier that ads.mediation.PreferenceValueProvider implements.
package com.facebook.internal;

public interface q_2 {
    Object getGradientError();
}
