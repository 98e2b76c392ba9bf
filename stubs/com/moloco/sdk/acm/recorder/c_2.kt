// Stand-in for the Moloco SDK's metrics recorder under its compiled name (the SDK can't be had).
package com.moloco.sdk.acm.recorder

class c_2
