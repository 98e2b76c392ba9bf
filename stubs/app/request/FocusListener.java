// Stand-in for the image loader's request (a decompiled Coil 2 ImageRequest under the compiled name the first commit
// gives it; its builder app.request.RequestBuilder is out of the build): only the type app.request.RequestFactory
// creates.
package app.request;

public class FocusListener {
}
