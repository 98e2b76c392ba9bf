// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the object whose
// click step com.inmobi.media.Mm takes. No InMobi ad runs here.
package com.inmobi.media;

public class Nm {
}
