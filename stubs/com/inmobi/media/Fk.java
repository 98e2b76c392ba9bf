// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): what
// app.callbacks2.ActionDispatcher kind 19 hands to com.inmobi.media.Uc.
package com.inmobi.media;

public class Fk {
}
