// Stand-in for a media library's data source provider type (a library internal under a short package that can't be
// had); app.transport.AdMediaHelper is one, no member is called.
package source;

public interface DataSourceProvider {
}
