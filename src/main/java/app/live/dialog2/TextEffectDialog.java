/*
 * Lets the user set up a text or timestamp overlay for the camera screen, using a text field, a
 * font-color spinner with a preview swatch, and a position spinner. On OK, the text, color and
 * position strings and the mode go to applyTextOverlay on cameraHost and are copied into its
 * pending fields. OK also sets the image-overlay flag and hides the camera ads container. In
 * timestamp mode the text input and its hint are hidden, so the text passed on is whatever the
 * hidden field currently holds.
 */
package app.live.dialog2;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera.CameraActivity;

import java.util.Arrays;

public final class TextEffectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemSelectedListener {
public Spinner positionSpinner;
public Spinner colorSpinner;
public TextView titleText;
public ImageView colorPreview;
/**
 * Used for resources and spinner adapters, while cameraHost receives the results and supplies the
 * stored preferences. The constructor allows the two to be different objects.
 */
public final CameraActivity camera;
public TextView inputHint;
public EditText textInput;
/**
 * "timestamp" hides the text input, and any other string keeps it. Either way the value is passed
 * on unchanged as the overlay type.
 */
public final String mode;
public final CameraActivity cameraHost;
public TextEffectDialog(CameraActivity camera, CameraActivity service, String mode) {
super(camera);
this.camera = camera;
this.cameraHost = service;
this.mode = mode;
}
@Override
public void onClick(View v) {
switch (v.getId()) {
case R.id.btnEffectOK:
String text = textInput.getText().toString();
// The color is sent as its display name, for example "Red", exactly as it appears in the color
// array, not as a color int.
String fontColor = colorSpinner.getSelectedItem().toString();
CameraActivity cameraActivityService = this.cameraHost;
// The position comes from positionSpinner; it is also stored in pendingLink.
String position = cameraActivityService.pendingLink = positionSpinner.getSelectedItem().toString();
String type = this.mode;
cameraActivityService.applyTextOverlay(text, fontColor, position, type);
cameraActivityService.pendingTitle = text;
cameraActivityService.pendingDescription = fontColor;
cameraActivityService.pendingTextType = type;
// applyTextOverlay runs before the pending fields and this flag are updated, so anything it reads
// from them still holds the previous values.
cameraActivityService.isImageOverlay = true;
cameraActivityService.adsContainerCamera.setVisibility(View.GONE);
dismiss();
break;
case R.id.btnEffectCancel:
dismiss();
break;
}
}
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.dialog_effect);
getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
textInput = findViewById(R.id.edtInputText);
titleText = findViewById(R.id.txtTitleEffect);
inputHint = findViewById(R.id.txtInputText);
colorSpinner = findViewById(R.id.spFontColor);
positionSpinner = findViewById(R.id.spFontPosition);
colorPreview = findViewById(R.id.imgFontColor);
findViewById(R.id.btnEffectOK).setOnClickListener(this);
findViewById(R.id.btnEffectCancel).setOnClickListener(this);
// equals is called on mode, so a null mode throws here.
if (mode.equals("timestamp")) {
titleText.setText("Timestamp Overlay");
inputHint.setVisibility(View.GONE);
textInput.setVisibility(View.GONE);
}
ArrayAdapter colorAdapter = new ArrayAdapter(camera,
android.R.layout.simple_spinner_item, Arrays.asList(camera.getResources().getStringArray(R.array.arrays_color_effect)));
colorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
colorSpinner.setAdapter(colorAdapter);
// Spinners report their initial selection after layout, so the swatch is painted for the first
// color without any user action.
colorSpinner.setOnItemSelectedListener(this);
ArrayAdapter positionAdapter = new ArrayAdapter(camera,
android.R.layout.simple_spinner_item, Arrays.asList(camera.getResources().getStringArray(R.array.arrays_position_effect)));
positionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
positionSpinner.setAdapter(positionAdapter);
// The spinner starts at the position saved in the settings, "Bottom-Left" by default.
positionSpinner.setSelection(Math.max(0, positionAdapter.getPosition(cameraHost.preferences.getString("KEY_SETTING_CAMERA_TEXT_POSITION", "Bottom-Left"))));
}
@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
// Only the color spinner registers this listener, so the item is always a color name. Any name not
// listed falls to the default and paints white, just like "White".
String selection = (String) parent.getItemAtPosition(position);
switch (selection) {
case "Blue":
colorPreview.setBackgroundColor(Color.BLUE);
break;
case "Green":
colorPreview.setBackgroundColor(Color.GREEN);
break;
case "Cyan":
colorPreview.setBackgroundColor(Color.CYAN);
break;
case "Red":
colorPreview.setBackgroundColor(Color.RED);
break;
case "Magenta":
colorPreview.setBackgroundColor(Color.MAGENTA);
break;
case "Yellow":
colorPreview.setBackgroundColor(Color.YELLOW);
break;
case "White":
colorPreview.setBackgroundColor(Color.WHITE);
break;
default:
colorPreview.setBackgroundColor(Color.WHITE);
}
}
@Override
public void onNothingSelected(AdapterView<?> parent) {
}
}
