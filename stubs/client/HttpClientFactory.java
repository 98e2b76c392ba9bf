// Stand-in for the Moloco SDK's HTTP client factory under a short package (an obfuscated SDK class that can't be had):
// only the type HttpDefaults holds.
package client;

public final class HttpClientFactory {}
