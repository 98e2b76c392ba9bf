// Stand-in for the OM SDK's ad event listener type (the SDK can't be had) that ads.omsdk.AdSession2 implements;
// it declares nothing the session overrides.
package app.event;

public interface AdEventListener {
}
