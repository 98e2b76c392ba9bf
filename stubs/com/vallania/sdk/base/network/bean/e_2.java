// Stand-in for a Vallania SDK internal under its compiled name (the SDK can't be had): the ad data that
// listeners.TaggedListener's kind 26 hands to the end card (no members are read).
package com.vallania.sdk.base.network.bean;

public class e_2 {
}
