/*
 * Base type for waterfall filter steps, each applied to a list using request parameters.
 */
package com.appodeal.ads.waterfall_filter;

import com.appodeal.ads.AdRequestParams2;

import java.util.ArrayList;

public abstract class FilterStep {
    public abstract void apply(ArrayList waterfall, AdRequestParams2 adRequestParams);
}
