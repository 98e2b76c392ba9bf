// Stand-in for an SDK's logger provider (an SDK piece that can't be had): the member app.transport.AdMediaHelper
// implements, answering the component library's log.
package logging;

public interface LoggerProvider {
    AppLogger getLogger(String name);
}
