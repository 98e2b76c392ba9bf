// Stand-in for the Moloco SDK's metrics request body under a short package (an obfuscated SDK class that can't be
// had): only the type a send continuation keeps.
package transport;

public final class DeviceStats {}
