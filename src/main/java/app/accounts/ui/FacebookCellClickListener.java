package app.accounts.ui;

import android.view.View;

import com.facebook.login.widget.LoginButton;

/**
 * The Facebook cell's image in the server grid (the role of services.ClickActionListener, case 1):
 * a tap goes to the older main screen's Facebook start with the cell's login button as anchor.
 */
public final class FacebookCellClickListener implements View.OnClickListener {
    public final ServerListAdapter adapter;
    public final LoginButton loginButton;

    public FacebookCellClickListener(ServerListAdapter serverListAdapter, LoginButton button) {
        this.adapter = serverListAdapter;
        this.loginButton = button;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.mainActivityRef.onFacebookClick(this.loginButton);
    }
}
