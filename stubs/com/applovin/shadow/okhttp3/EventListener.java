// Stand-in for AppLovin's shaded OkHttp event listener (the AppLovin SDK can't be had): only its factory, which app.dispatch7.ListenerAdapter implements.
package com.applovin.shadow.okhttp3;

public class EventListener {
    public interface Factory {
        EventListener create(Call call);
    }
}
