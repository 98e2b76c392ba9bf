// Stand-in for work-multiprocess's remote worker service under its compiled name (not a dependency): c
// starts the marshalled request, answering through the callback.
package r9;

import android.os.RemoteException;

public interface c_2 {
    void c(m_2 callback, byte[] request) throws RemoteException;
}
