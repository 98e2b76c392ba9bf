/*
 * Billing library PurchasesResponseListener that forwards each purchase query result, the
 * BillingResult and the raw purchase list, to Ah.b for kind 0 or Ah.a otherwise, placed after the
 * stored owner and callback.
 */
package ads.parse;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.Ah;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PurchaseResponseListener implements PurchasesResponseListener {
    public final int kind;
    public final Ah owner;
    public final Function1 callback;

    public PurchaseResponseListener(int kind, Ah owner, Function1 callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * The billing client calls this with the query outcome, and the list reference is passed on as
     * received, with no filtering here.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        BillingResult billingResult = result;
        List purchaseList = purchases;
        Ah owner = this.owner;
        Function1 callback = this.callback;
        switch (this.kind) {
            case 0:
                Ah.b(owner, callback, billingResult, purchaseList);
                return;
            default:
                Ah.a(owner, callback, billingResult, purchaseList);
                return;
        }
    }
}
