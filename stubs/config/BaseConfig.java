// Stand-in for the broadcast SDK's video source settings (the source's format and size that the
// broadcasters hand on); none are read by the built code yet.
package config;

public class BaseConfig {
}
