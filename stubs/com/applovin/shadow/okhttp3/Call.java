// Stand-in for AppLovin's shaded OkHttp call (the AppLovin SDK can't be had).
package com.applovin.shadow.okhttp3;

public interface Call {
}
