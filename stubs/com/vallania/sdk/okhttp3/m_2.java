// Stand-in for the Vallania ad SDK's shaded OkHttp host-name lookup under a compiled name (an SDK class that can't
// be had): a(host) gives the host's addresses; b is the system's lookup.
package com.vallania.sdk.okhttp3;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface m_2 {
    List<?> a(String host) throws UnknownHostException;

    static List<InetAddress> b(String host) throws UnknownHostException {
        if (host == null) throw new UnknownHostException("hostname == null");
        return Arrays.asList(InetAddress.getAllByName(host));
    }
}
