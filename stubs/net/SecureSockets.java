// Stand-in for an RTMP library's TLS socket maker (the library can't be had): a TLS socket to host:port with its
// handshake done, from the platform's default TLS settings; null when it can't be made.
package net;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SecureSockets {
    private SecureSockets() {
    }

    public static Socket createSslSocket(int port, String host) {
        try {
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
            socket.startHandshake();
            return socket;
        } catch (IOException e) {
            Log.e("RtmpConnection", "TLS socket to " + host + " failed", e);
            return null;
        }
    }
}
