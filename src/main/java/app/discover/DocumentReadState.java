/*
 * Frame for a suspended AuthHelper.createUserDocumentIfMissing call that keeps a Firestore
 * DocumentReference. invokeSuspend records the resume value, sets the high bit of label and calls
 * the method again with null and this frame.
 */
package app.discover;

import com.google.firebase.firestore.DocumentReference;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DocumentReadState extends ContinuationImpl {
    public int label;
    public DocumentReference ref;
    public Object result;
    public final AuthHelper helper;

    public DocumentReadState(AuthHelper helper, ContinuationImpl continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.helper.createUserDocumentIfMissing(null, this);
    }
}
