/*
 * Service-level component that carries the service injector interfaces and builds YouTube
 * authorization repositories from values held by the app component. newSession gathers the session
 * store, the Google sign-in client, a sign-in client and sign-in request from the app component's
 * build methods, the shared settings store and the AuthorizationService, and passes them to a new
 * YouTubeAuthRepository on each call.
 */
package app.di;

import net.openid.appauth.AuthorizationService;

import com.dalnetix.lily.live.services.ConnectionMarker;
import com.dalnetix.lily.live.services.LifecycleMarker;
import com.dalnetix.lily.live.services.MultiStreamServiceComponent;
import com.dalnetix.lily.live.services.YouTubeServiceComponent;
import com.dalnetix.lily.live.services.OpaqueMarker;
import com.dalnetix.lily.live.services.ServiceMarker;
import com.dalnetix.lily.live.services.ServiceMarker2;
import com.dalnetix.lily.live.services.ServiceMarkerA;
import com.dalnetix.lily.live.services.ServiceMarkerB;
import com.dalnetix.lily.live.services.ServiceMarkerC;
import com.dalnetix.lily.live.services.ServiceMarkerD;
import com.dalnetix.lily.live.services.ServiceTag;
import com.dalnetix.lily.live.services.StreamServiceMarker;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.streaming.SettingsStore;
import app.streaming.UserModelHolder;

import app.live.stream.YouTubeAuthRepository;

public final class SessionComponent implements ServiceMarkerC, StreamServiceMarker, ServiceMarker2, ServiceMarker, ServiceTag, LifecycleMarker, ServiceMarkerA, ServiceMarkerB, ConnectionMarker, OpaqueMarker, ServiceMarkerD, MultiStreamServiceComponent, YouTubeServiceComponent, GeneratedComponent, ServiceComponent {
    public final AppComponent2 appComponent;

    public SessionComponent(AppComponent2 appComponent) {
        this.appComponent = appComponent;
    }

    public final YouTubeAuthRepository newSession() {
        AppComponent2 appComponent = this.appComponent;
        // Provider values are cast to the types the constructor takes; a provider holding another
        // type fails here with a ClassCastException before the repository is built.
        return new YouTubeAuthRepository((UserModelHolder) appComponent.sessionStore.get(), appComponent.buildGoogleSignInClient(), appComponent.buildSignInClient(), appComponent.buildSignInRequest(), (SettingsStore) appComponent.sharedPrefsStore.get(), (AuthorizationService) appComponent.adSession.get());
    }
}
