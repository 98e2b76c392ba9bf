// Stand-in for myTarget's instream player under its compiled name (the myTarget SDK can't be had): only its listener, which app.dispatch7.ListenerAdapter
// implements.
package com.my.target;

public final class p_2 {
    private p_2() {
    }

    public interface b_2 {
        void a(x_2 item, s_2 state);
    }
}
