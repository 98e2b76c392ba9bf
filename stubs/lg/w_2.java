// Stand-in for an ad SDK's tracking request under its compiled name (the SDK can't be had): a GET of the
// URL with the headers in c, sent on a thread of its own by R(); its answer is not read.
package lg;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class w_2 {
    public final String a;
    public final int b;
    public final HashMap<String, String> c = new HashMap<>();

    public w_2(String url, int kind) {
        this.a = url;
        this.b = kind;
    }

    public void R() {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(a).openConnection();
                for (Map.Entry<String, String> header : c.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception ignored) {
                // a tracking ping that fails is dropped
            }
        }).start();
    }
}
