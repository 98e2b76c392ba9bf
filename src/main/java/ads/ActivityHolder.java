package ads;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityHolder {
  public final int kind;
  public final AppCompatActivity activity;
  public final Object data;
  /**
   * Plain holder; the meaning of data depends on kind.
   */
  public ActivityHolder(AppCompatActivity activity, Object data, int kind) { this.kind = kind; this.activity = activity; this.data = data; }
}
