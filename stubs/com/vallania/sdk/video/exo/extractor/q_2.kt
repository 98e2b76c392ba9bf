// Stand-in for a Vallania video SDK internal (compiled name; no registry serves it): the value
// app.events.EventRunnable kind 1 hands to a source.d0_2 (type only).
package com.vallania.sdk.video.exo.extractor

class q_2
