// Stand-in for a colour library's transfer-function interface (a short-named library piece that can't be had):
// only the member app.color.ModeDispatcher implements.
package colorspace;

public interface TransferCurve {
    double applyTransferFunction(double value);
}
