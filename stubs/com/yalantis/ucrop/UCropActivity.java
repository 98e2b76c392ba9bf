// Stand-in for the uCrop library's crop screen (com.yalantis:ucrop is not on Maven Central): the views that the
// R8-merged switches app.dispatch5.TaggedDispatcher (its rotate wheel) and MultiTypeCallback (its
// scale text) reach into. No crop screen is opened here.
package com.yalantis.ucrop;

import android.app.Activity;
import android.widget.TextView;

import com.yalantis.ucrop.view.GestureCropImageView;

public class UCropActivity extends Activity {
    public GestureCropImageView mGestureCropImageView;
    public TextView mTextViewRotateAngle;
    public TextView D;
}
