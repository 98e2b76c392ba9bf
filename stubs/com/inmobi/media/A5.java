// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): a value that
// app.dashboard.SwitchCallback (kinds 5 to 8) passes on (type only).
package com.inmobi.media;

public class A5 {
}
