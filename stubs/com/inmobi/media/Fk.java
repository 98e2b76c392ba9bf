// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// dispatch4.DispatchTask hands on to, and what app.callbacks2.ActionDispatcher kind 19 hands to com.inmobi.media.Uc.
// No InMobi ad runs here, so each step does nothing.
package com.inmobi.media;

public class Fk {
}
