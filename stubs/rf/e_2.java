// Stand-in for an API client's call result under its compiled name (the client can't be had): a() tells
// whether the call succeeded, b its failure (c the HTTP code, g() the error body read).
package rf;

public final class e_2 {
    public final boolean success;
    public final Failure b;

    public e_2(boolean success, Failure failure) {
        this.success = success;
        this.b = failure;
    }

    public boolean a() {
        return success;
    }

    public static final class Failure {
        public final int c;
        public final Object body;

        public Failure(int code, Object body) {
            this.c = code;
            this.body = body;
        }

        public Object g() {
            return body;
        }
    }
}
