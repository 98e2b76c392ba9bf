// Stand-in for the Moloco SDK's native ad data (the SDK can't be had): type only, kept by the load and render resume states.
package com.moloco.sdk.internal.publisher;

public class AccountRepository {
}
