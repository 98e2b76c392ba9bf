/*
 * Binds the permission request dialog's LinearLayout root, its allow button, close and permission
 * icons, and description text. inflate inflates R.layout.dialog_request_permissions and adds it to
 * the parent when asked. It then checks the required children in order and throws a
 * NullPointerException naming the first missing one. The title view must exist, but no field holds
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.coroutines.ViewFinder;

import com.dalnetix.lily.live.R;

import view.RootProvider;

public final class RequestPermissionsDialogBinding implements RootProvider {
    public final LinearLayout root;

    public RequestPermissionsDialogBinding(LinearLayout root, AppCompatButton allowButton, AppCompatImageView closeIcon, AppCompatImageView permissionIcon, AppCompatTextView description) {
        this.root = root;
        this.allowButton = allowButton;
        this.closeIcon = closeIcon;
        this.permissionIcon = permissionIcon;
        this.description = description;
    }

    public final AppCompatTextView description;

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static RequestPermissionsDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and then added by addView, so it is already in parent
        // before any child is checked. A failed check therefore throws with the view still added.
        // With attachToParent true, parent must be non-null.
        View view = inflater.inflate(R.layout.dialog_request_permissions, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // i follows each lookup, so the exception names the view that failed; for example, a
        // missing ivPermission reports that id's resource name.
        int i = R.id.btnAllow;
        AppCompatButton allowBtn = (AppCompatButton) ViewFinder.findView(i, view);
        if (allowBtn != null) {
            i = R.id.ivClose;
            AppCompatImageView closeIv = (AppCompatImageView) ViewFinder.findView(i, view);
            if (closeIv != null) {
                i = R.id.ivPermission;
                AppCompatImageView permIv = (AppCompatImageView) ViewFinder.findView(i, view);
                if (permIv != null) {
                    // The root must be a LinearLayout. This cast happens only after the first
                    // three views are found, and a wrong type throws ClassCastException.
                    LinearLayout layout = (LinearLayout) view;
                    i = R.id.tvDescription;
                    AppCompatTextView descTv = (AppCompatTextView) ViewFinder.findView(i, view);
                    if (descTv != null) {
                        i = R.id.tvTitle;
                        // tvTitle has to be present for inflate to succeed, but the binding keeps
                        // no reference to it.
                        if ((AppCompatTextView) ViewFinder.findView(i, view) != null) {
                            return new RequestPermissionsDialogBinding(layout, allowBtn, closeIv, permIv, descTv);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        StringBuilder stringBuilder = new StringBuilder("Missing required view with ID: ");
        stringBuilder.append(resourceName);
        throw new NullPointerException(stringBuilder.toString());
    }

    public final AppCompatButton allowButton;
    public final AppCompatImageView closeIcon;
    public final AppCompatImageView permissionIcon;
}
