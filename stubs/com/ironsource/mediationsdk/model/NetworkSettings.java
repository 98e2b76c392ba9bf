// Stand-in for the ironSource mediation SDK (not served on Maven Central; an ad service that can't be had):
// the settings of one ad network instance.
package com.ironsource.mediationsdk.model;

public class NetworkSettings {}
