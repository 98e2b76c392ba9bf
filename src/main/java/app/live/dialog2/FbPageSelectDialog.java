/*
 * Shows a list of pages or accounts in a RecyclerView backed by a ChatAdapter, which receives the
 * dialog and uses the page callback as its fallback. A page-access prompt is revealed only when a
 * current access token exists, an activity was supplied, and at least one of three page
 * permissions is missing. Two LoginClickListener instances handle that prompt and the cancel
 * button. When the context is a service, the window switches to an overlay type so the dialog can
 * appear outside an activity.
 */
package app.live.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ChatAdapter;
import app.live.ui.PageAccountCallback;
import com.dalnetix.lily.live.R;
import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.Set;

public final class FbPageSelectDialog extends AlertDialog{
public RecyclerView recyclerView;
public TextView accessPageText;
public final Context context;
/**
 * These are the entries shown in the list; they are handed to the adapter in onCreate.
 */
public final ArrayList items;
public ChatAdapter pageAdapter;
/**
 * Stays null for constructors that take no activity, which keeps the page-access prompt hidden
 * whatever permissions the token holds.
 */
public Activity activity;
/**
 * Null unless a constructor with a PageAccountCallback is used; it is still handed to the adapter
 * as its fallback even when null.
 */
public PageAccountCallback pageListener;
public FbPageSelectDialog(Context context, ArrayList items, PageAccountCallback pageAccountCallback) {
super(context);
this.context = context;
this.items = items;
this.pageListener = pageAccountCallback;
}
public FbPageSelectDialog(Context context, ArrayList items, FragmentActivity activity) {
super(context);
this.context = context;
this.items = items;
this.activity = activity;
}
public FbPageSelectDialog(Context context, ArrayList items) {
super(context);
this.context = context;
this.items = items;
}
public FbPageSelectDialog(Context context, ArrayList items, PageAccountCallback pageAccountCallback, Activity activity) {
super(context);
this.context = context;
this.items = items;
this.pageListener = pageAccountCallback;
this.activity = activity;
}
@Override
public void onCreate(Bundle savedInstanceState) {
setContentView(R.layout.dialog_list_account_fb);
setTitle("Select Pages or Account");
recyclerView = findViewById(R.id.rv_list_account_fb);
// The adapter is built only after setContentView, so the recycler view it is attached to already
// exists.
pageAdapter = new ChatAdapter(this, getContext(), items);
pageAdapter.setFallback(pageListener);
accessPageText = findViewById(R.id.tv_access_page);
recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
recyclerView.setAdapter(pageAdapter);
AccessToken accessToken = AccessToken.getCurrentAccessToken();
if (accessToken != null && activity != null) {
// Offer page access when any of the page permissions is missing
Set set = accessToken.getPermissions();
// Example: a token that grants only pages_show_list lacks the other two permissions, so the prompt
// becomes visible. A token with all three leaves the view's layout visibility unchanged.
if (!set.contains("pages_show_list") || !set.contains("pages_read_engagement") || !set.contains("pages_manage_posts")) {
accessPageText.setVisibility(View.VISIBLE);
}
}
// Kind 0 of LoginClickListener handles the access prompt and kind 1 the cancel button.
accessPageText.setOnClickListener(new LoginClickListener(this, 0));
Button btnCancel = findViewById(R.id.btnCancel);
btnCancel.setOnClickListener(new LoginClickListener(this, 1));
// Shown from a service, so the dialog needs an overlay window type
if (context instanceof Service) {
Window window = getWindow();
// TYPE_APPLICATION_OVERLAY is required from API 26 on, and older releases use TYPE_PHONE. Either
// type also needs the overlay permission at runtime.
if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
} else {
window.setType(WindowManager.LayoutParams.TYPE_PHONE);
}
}
}
}
