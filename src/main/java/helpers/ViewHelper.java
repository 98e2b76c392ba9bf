package helpers;

/**
 * The camera screen's view helper field type (CameraActivity.viewHelper); nothing in the camera
 * screens sets or reads one yet.
 */
public class ViewHelper {
}
