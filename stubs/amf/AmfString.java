// Stand-in for an RTMP library's AMF0 string (the library can't be had): a command argument such as a stream name.
package amf;

public final class AmfString {
    public final String value;

    public AmfString(String value) {
        this.value = value;
    }
}
