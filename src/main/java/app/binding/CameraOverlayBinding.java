/*
 * Holds the views of one of five layouts in a single class. Each constructor stores a root and six
 * child views into shared fields and sets variant to a value from 0 to 4. The same field holds
 * different widget types across variants, so most fields are typed as View and callers must cast
 * them according to variant. getRoot uses variant to cast the root back to its layout type.
 * inflate builds variant 4: it creates the view tree, checks each required child and passes them
 * to the matching constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.widgets.PersonCutoutView;
import com.appodeal.ads.BannerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.otaliastudios.cameraview.CameraView;

import app.coroutines.ViewFinder;
import view.RootProvider;

public final class CameraOverlayBinding implements RootProvider {
   // Which layout this binding was built from; decides the type of the root view.
   public final int variant;
   @NonNull
   public final ViewGroup rootView;
   @NonNull
   public final View imageSix;
   @NonNull
   public final View imageThree;
   @NonNull
   public final ImageView imageOne;
   @NonNull
   public final View imageFive;
   @NonNull
   public final View imageTwo;
   @NonNull
   public final View imageFour;

   /**
    * Variant 2: the root is a LinearLayout, imageThree is a ShapeableImageView, imageFive and
    * imageSix are TextViews, and imageOne, imageTwo and imageFour are ImageViews.
    */
   public CameraOverlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ShapeableImageView imageThree, @NonNull ImageView imageFour, @NonNull TextView imageFive, @NonNull TextView imageSix) {
      this.variant = 2;
      this.imageSix = imageSix;
      this.rootView = rootView;
      this.imageThree = imageThree;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageFour = imageFour;
      this.imageFive = imageFive;
   }

   /**
    * Variant 0 is the only one with a RelativeLayout root. Here imageFour is a BannerView,
    * imageThree a nested RelativeLayout, imageSix a media3 PlayerView and imageFive a TextView.
    */
   public CameraOverlayBinding(@NonNull RelativeLayout rootView, @NonNull BannerView imageFour, @NonNull RelativeLayout imageThree, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull PlayerView imageSix, @NonNull TextView imageFive) {
      this.variant = 0;
      this.imageSix = imageSix;
      this.rootView = rootView;
      this.imageFour = imageFour;
      this.imageThree = imageThree;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageFive = imageFive;
   }

   /**
    * Casts the shared ViewGroup root back to its variant's layout type: 0 gives RelativeLayout, 3
    * gives ConstraintLayout, and 1, 2 and 4 give LinearLayout. variant is final and set only by
    * the constructors, each of which accepts exactly the type cast here, so no case can fail and
    * the default branch is never reached.
    */
   @Override
   public View getRoot() {
      switch (this.variant) {
         case 0:
            return (RelativeLayout)this.rootView;
         case 1:
            return (LinearLayout)this.rootView;
         case 2:
            return (LinearLayout)this.rootView;
         case 3:
            return (ConstraintLayout)this.rootView;
         default:
            return (LinearLayout)this.rootView;
      }
   }

   /**
    * Variant 4, the one inflate produces. The parameter order differs from the field names: the
    * second argument, a PersonCutoutView, goes to imageThree, and the last, a CameraView, goes to
    * imageFive. inflate's argument order must stay in step with this list.
    */
   public CameraOverlayBinding(@NonNull LinearLayout rootView, @NonNull PersonCutoutView imageThree, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageFour, @NonNull ImageView imageSix, @NonNull CameraView imageFive) {
      this.variant = 4;
      this.imageSix = imageSix;
      this.rootView = rootView;
      this.imageThree = imageThree;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageFour = imageFour;
      this.imageFive = imageFive;
   }

   /**
    * Variant 3 has a ConstraintLayout root. imageThree is a ShapeableImageView, imageOne is an
    * ImageView, and imageTwo, imageFour, imageFive and imageSix are all TextViews.
    */
   public CameraOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView imageThree, @NonNull ImageView imageOne, @NonNull TextView imageFive, @NonNull TextView imageFour, @NonNull TextView imageTwo, @NonNull TextView imageSix) {
      this.variant = 3;
      this.imageSix = imageSix;
      this.rootView = rootView;
      this.imageThree = imageThree;
      this.imageOne = imageOne;
      this.imageFive = imageFive;
      this.imageFour = imageFour;
      this.imageTwo = imageTwo;
   }

   /**
    * Variant 1: imageThree is a FrameLayout, imageSix a ShapeableImageView, and imageFive and
    * imageFour are TextViews.
    */
   public CameraOverlayBinding(@NonNull LinearLayout rootView, @NonNull TextView imageFive, @NonNull FrameLayout imageThree, @NonNull ImageView imageOne, @NonNull TextView imageFour, @NonNull ShapeableImageView imageSix, @NonNull ImageView imageTwo) {
      this.variant = 1;
      this.imageSix = imageSix;
      this.rootView = rootView;
      this.imageFive = imageFive;
      this.imageThree = imageThree;
      this.imageOne = imageOne;
      this.imageFour = imageFour;
      this.imageTwo = imageTwo;
   }

   /**
    * Inflates view_camera, then looks up its six required children one at a time, each lookup
    * nested inside the previous success. id is updated just before each lookup, so after a failure
    * it still names that view. For example, if ivExpand is absent, the chain stops with id set to
    * R.id.ivExpand and the exception names that resource.
    */
   @NonNull
   public static CameraOverlayBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent, no parent layout params are generated, so the root's own layout_
      // attributes are not applied.
      View rootView = inflater.inflate(R.layout.view_camera, (ViewGroup)null, false);
      int id = R.id.cutoutView;
      PersonCutoutView cutoutView = (PersonCutoutView)ViewFinder.findViewById(R.id.cutoutView, rootView);
      if (cutoutView != null) {
         id = R.id.ivClose;
         ImageView closeView = (ImageView)ViewFinder.findViewById(R.id.ivClose, rootView);
         if (closeView != null) {
            id = R.id.ivCutout;
            ImageView cutoutImage = (ImageView)ViewFinder.findViewById(R.id.ivCutout, rootView);
            if (cutoutImage != null) {
               id = R.id.ivExpand;
               ImageView expandView = (ImageView)ViewFinder.findViewById(R.id.ivExpand, rootView);
               if (expandView != null) {
                  id = R.id.ivSwitch;
                  ImageView switchView = (ImageView)ViewFinder.findViewById(R.id.ivSwitch, rootView);
                  if (switchView != null) {
                     id = R.id.view_camera;
                     CameraView cameraView = (CameraView)ViewFinder.findViewById(R.id.view_camera, rootView);
                     if (cameraView != null) {
                        // The root is cast to LinearLayout, so view_camera's top element must be
                        // one, or this throws ClassCastException.
                        return new CameraOverlayBinding((LinearLayout)rootView, cutoutView, closeView, cutoutImage, expandView, switchView, cameraView);
                     }
                  }
               }
            }
         }
      }

      // Reached only after a failed lookup; getResourceName turns the int id into its full
      // package:type/name form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
