// Stand-in for work-multiprocess's remote dispatcher under its compiled name (not a dependency): l runs
// the call on the bound service.
package r9;

import android.os.RemoteException;

public interface o_2<T> {
    void l(Object binder, m_2 callback) throws RemoteException;
}
