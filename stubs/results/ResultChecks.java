// Kotlin's result check under the app's merged name: hands on to the standard library's throwOnFailure, which
// throws the exception a failed result holds.
package results;

public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
