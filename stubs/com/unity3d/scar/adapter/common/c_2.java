// Stand-in for Unity Ads' SCAR signals holder (a compiled name; type only; the Unity Ads SDK can't be had).
package com.unity3d.scar.adapter.common;

public class c_2 {
}
