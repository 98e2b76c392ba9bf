// Stand-in for Moloco's generated Room database (the SDK can't be had): the database a transaction of
// camera.control.CameraTask kind 2 runs on.
package com.moloco.sdk.acm.db;

public class MetricsDb_Impl {
}
