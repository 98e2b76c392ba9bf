// Stand-in for Verve's in-app browser model (the SDK can't be had; nothing opens its browser here): the page's url,
// which app.proxy.LongClickHandler's kind 0 (the browser's long press) copies.
package repository;

public class KickRepository {
    public Object url;
}
