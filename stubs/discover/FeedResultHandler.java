// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// hands to InMobi's com.inmobi.media.F1 from its success listener; nothing calls a member of it.
package discover;

public class FeedResultHandler {
}
