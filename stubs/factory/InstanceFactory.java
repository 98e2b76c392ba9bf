// Stand-in for an SDK's instance factory (an SDK piece under a short package that can't be had): the member
// app.transport.AdMediaHelper implements.
package factory;

public interface InstanceFactory {
    Object create();
}
