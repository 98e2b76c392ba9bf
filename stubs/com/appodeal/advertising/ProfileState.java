// Stand-in for the ad SDK's advertising profile state before a profile is picked.
package com.appodeal.advertising;

public enum ProfileState { LOADING }
