// Stand-in for work-multiprocess's remote callback under its compiled name (not a dependency): the
// answer bytes of a remote call once they come.
package r9;

public class m_2 {
    public byte[] answer;

    public void onSuccess(byte[] bytes) {
        this.answer = bytes;
    }
}
