// Stand-in for a media player library's audio sink under its compiled name (bundled in an ad SDK, not served): the
// builder's processor chain and capabilities.
package dy;

public final class a0_2 {
    public final Object processors;
    public final Object capabilities;

    public a0_2(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.n_2 builder) {
        this.processors = builder.e;
        this.capabilities = builder.h;
    }
}
