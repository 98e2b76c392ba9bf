/*
 * Turns a click in the login-method dialog into one of several actions, picked by an integer code
 * fixed at construction. Every code first dismisses the fragment with state loss allowed. Codes 0
 * and 1 then fetch the fragment's LiveAccountViewModel and launch a LiveCoroutineTask in that view
 * model's coroutine scope. Codes 2 and above only dismiss.
 */
package app.live.dialog2;

import android.view.View;


import app.accountlink.LiveAccountViewModel;
import coroutines.CoroutineLauncher;
import app.live.ui.LiveCoroutineTask;
import com.facebook.login.LoginBehavior;
import androidx.lifecycle.ViewModelKt;

public final class AccountChoiceClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 start a login task, and any other value only
     * dismisses the dialog.
     */
    public final int action;
    public final LoginMethodFragment dialog;

    public AccountChoiceClickListener(LoginMethodFragment loginMethodFragment, int action) {
        this.action = action;
        this.dialog = loginMethodFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LoginMethodFragment loginMethodFragment = this.dialog;
                loginMethodFragment.dismissAllowingStateLoss();
                LiveAccountViewModel liveAccountViewModel = (LiveAccountViewModel) loginMethodFragment.viewModel.getValue();
                // The task gets a null login behavior here, which is the only difference from code
                // 1.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(liveAccountViewModel), null, null, new LiveCoroutineTask(liveAccountViewModel, null, null, 12), 3);
                return;
            case 1:
                LoginMethodFragment loginMethodFragment2 = this.dialog;
                loginMethodFragment2.dismissAllowingStateLoss();
                LiveAccountViewModel liveAccountViewModel2 = (LiveAccountViewModel) loginMethodFragment2.viewModel.getValue();
                // Same as code 0, except that the task is told to use the web-only login behavior.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(liveAccountViewModel2), null, null, new LiveCoroutineTask(liveAccountViewModel2, LoginBehavior.WEB_ONLY, null, 12), 3);
                return;
            case 2:
                this.dialog.dismissAllowingStateLoss();
                return;
            default:
                this.dialog.dismissAllowingStateLoss();
                return;
        }
    }
}
