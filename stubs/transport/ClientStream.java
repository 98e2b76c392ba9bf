// Stand-in for grpc-okhttp's client stream under the app's merged name (its members are package-private in the
// library): the called method, whether it goes as a GET, and its transport state.
package transport;

public class ClientStream {
    public static class Method {
        public final String fullMethodName;

        public Method(String fullMethodName) {
            this.fullMethodName = fullMethodName;
        }
    }

    public final Method method;
    public boolean useGet;
    public final TransportState transportState = new TransportState();

    public ClientStream(Method method) {
        this.method = method;
    }
}
