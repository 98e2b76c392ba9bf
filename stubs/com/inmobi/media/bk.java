// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// dispatch4.DispatchTask hands on to. No InMobi ad runs here, so each step does nothing.
package com.inmobi.media;

public class bk {
}
