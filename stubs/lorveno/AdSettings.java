// Stand-in for the BidMachine SDK's ad settings (the SDK can't be had) that a request's unified parameters
// are made with (app.nativead.NativeAdRequest); type only: nothing calls a member of it.
package lorveno;

public interface AdSettings {
}
