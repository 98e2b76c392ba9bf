// Stand-in for facebook-login's login button click listener under its compiled name (the app's R8 build merged it;
// the served facebook-login keeps it as LoginButton.LoginClickListener): f() is its confirmed log-out.
package com.facebook.login;

public class a0_2 {
    public void f() {
        LoginManager.getInstance().logOut();
    }
}
