// Stand-in for media3 Transformer's resume data under a project name (media3-transformer is not served); no member is read.
package transform;

public final class ResumeInfo {
}
