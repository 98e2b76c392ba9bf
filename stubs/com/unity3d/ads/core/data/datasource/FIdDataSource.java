// Stand-in for the Unity Ads SDK's Firebase id source (an obfuscated SDK class that can't be had).
package com.unity3d.ads.core.data.datasource;

public interface FIdDataSource {
    String invoke();
}
