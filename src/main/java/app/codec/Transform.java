package app.codec;

import app.ads3.AccountDialogClickListener;

import choice.ChoiceClickListener;

public interface Transform {
    /**
     * Maps one value to another, with a flag passed alongside.
     */
    AccountDialogClickListener transform(AccountDialogClickListener jsonObject, ChoiceClickListener flag);
}
