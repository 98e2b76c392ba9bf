// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): what
// app.callbacks2.ActionDispatcher kind 17 hands to com.inmobi.media.Ha.
package com.inmobi.media;

public class Vf {
}
