// Stand-in for an RTMP library's AMF0 number (the library can't be had): a command argument, written as an 8-byte double.
package amf;

public final class AmfNumber {
    public final double value;

    public AmfNumber(double value) {
        this.value = value;
    }
}
