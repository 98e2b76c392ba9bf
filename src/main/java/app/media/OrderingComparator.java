/*
 * Packs many orderings into one Comparator, picked by kind, with target holding what each ordering
 * needs: a scorer, a two-argument function, a set of status strings, a button group, or an array
 * of key selectors. Some kinds compute the order here; the others return a delegate's result
 * unchanged. The scored kinds 0 and 6 break out of the switch and share the final subtraction,
 * while every other kind returns from inside it.
 */
package app.media;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.firebase.firestore.pipeline.evaluation.ArrayKt;

import comparison.Ints2;

import functions.PairFunction;

import java.util.Comparator;
import java.util.HashSet;

import kotlin.jvm.functions.Function1;

import org.zaldetra.sdk.ads.banner.refresh.BannersCacheImpl;
import org.json.JSONObject;

import scoring.Event2;

import yads.wl1;
import yads.xl1;

public final class OrderingComparator implements Comparator {
    public final int kind;
    public final Object target;

    public OrderingComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int compare(Object object, Object object2) {
        int n = this.kind;
        int n2 = 0;
        Object object3 = this.target;
        int score;
        int otherScore;
        switch (n) {
            case 0: {
                // Higher scores sort first
                AccountDialogClickListener listener = (AccountDialogClickListener) object3;
                // Scores are read in swapped order, so the result is score(second) minus
                // score(first); scores 5 and 3 give 3 - 5 = -2, which puts the first argument
                // ahead.
                score = listener.getScore(object2);
                otherScore = listener.getScore(object);
                break;
            }
            case 1:
                // Uses the number the two-argument function returns, narrowed to int.
                return ((Number) ((PairFunction) object3).invoke(object, object2)).intValue();
            case 2: {
                HashSet statuses = (HashSet) object3;
                JSONObject jSONObject = (JSONObject) object;
                JSONObject jSONObject2 = (JSONObject) object2;
                // Only entries with a listed status are ordered, by descending ecpm
                if (statuses.contains(jSONObject.optString("status")) || statuses.contains(jSONObject2.optString("status"))) {
                    // With ecpm 1.5 and 2.0 the difference is 0.5, so the result is 1 and the
                    // second entry sorts first; pairs where neither status is listed compare as 0.
                    // A missing ecpm reads as NaN, which is not below zero, so the result is 1.
                    double d2 = jSONObject.optDouble("ecpm");
                    double d3 = jSONObject2.optDouble("ecpm") - d2;
                    if (d3 != 0.0d) {
                        n2 = d3 < 0.0d ? -1 : 1;
                    }
                }
                return n2;
            }
            case 3: {
                ViewGroup group = (MaterialButtonGroup) object3;
                MaterialButton button = (MaterialButton) object;
                MaterialButton button2 = (MaterialButton) object2;
                int groupConstant = MaterialButtonGroup.l;
                // Unchecked buttons come before checked ones because false compares below true;
                // ties fall to pressed state the same way, then to each button's position in the
                // group.
                n2 = Boolean.valueOf(button.isChecked()).compareTo(Boolean.valueOf(button2.isChecked()));
                if (n2 == 0) {
                    n2 = Boolean.valueOf(button.isPressed()).compareTo(Boolean.valueOf(button2.isPressed()));
                    if (n2 == 0) {
                        n2 = Integer.compare(group.indexOfChild(button), group.indexOfChild(button2));
                    }
                }
                return n2;
            }
            case 4: {
                PairFunction function = (PairFunction) object3;
                Function1 arrayFunction = ArrayKt.a;
                // Same as kind 1: the pair function's number, narrowed to int.
                return ((Number) function.invoke(object, object2)).intValue();
            }
            case 5: {
                PairFunction function = (PairFunction) object3;
                Function1 arrayFunction = ArrayKt.a;
                return ((Number) function.invoke(object, object2)).intValue();
            }
            case 6: {
                // Higher scores sort first
                Event2 event = (Event2) object3;
                // Same descending rule as kind 0, with scores taken from the Event2 target.
                score = event.getScore(object2);
                otherScore = event.getScore(object);
                break;
            }
            case 7: {
                // The first selector that tells the two apart decides the order
                for (Function1 selector : (Function1[]) object3) {
                    // Selectors run in array order; an empty array, or a tie on every selector,
                    // yields 0.
                    int result = Ints2.compareValues((Comparable) selector.invoke(object), (Comparable) selector.invoke(object2));
                    if (result != 0) {
                        n2 = result;
                        break;
                    }
                }
                return n2;
            }
            case 8:
                // Kinds 8, 9 and any other value pass target and both arguments to outside helpers
                // and return their result unchanged.
                return BannersCacheImpl.a((PairFunction) object3, object, object2);
            case 9:
                return com.vallania.sdk.video.exo.mediacodec.b0_2.a((com.vallania.sdk.video.exo.mediacodec.a0_2) object3, object,
                        object2);
            default:
                return xl1.a((wl1) object3, object, object2);
        }
        return score - otherScore;
    }
}
