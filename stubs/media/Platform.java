// Stand-in for a media library's source item (a library internal under a short package that can't be had):
// the entry media.RetryTask's loader factory takes; no member is read.
package media;

public class Platform {
}
