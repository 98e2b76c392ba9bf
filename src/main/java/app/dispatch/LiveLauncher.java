/*
 * Puts five branches behind one Kotlin no-argument function, chosen by the kind field. They build
 * object descriptors for enum elements, open a live screen from a GoLiveFragment by mode and
 * server name, format an error line, and recompute a view's bottom padding. Each instance holds
 * one int (count) and two objects (value and target) whose types and roles depend on kind, and
 * invoke casts them to match, so a kind paired with the wrong arguments fails with
 * ClassCastException. Kinds 1 and 2 both call back into the fragment; kind 2 also saves the last
 * live username and starts per-platform activities for modes 3 and 4.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import app.live.ui.GoLiveFragment;
import text.StringConcat;

import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.RTMPAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.RestreamAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.RTMPVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity;
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity;
import com.dalnetix.lily.live.model.PlatformModel;
import com.dalnetix.lily.live.ui.home.HomeActivity;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class LiveLauncher implements Function0 {

    /**
     * Selects the branch in invoke: 0 builds descriptors, 1 and 2 open live screens, 3 formats
     * error text, and any other value recomputes bottom padding.
     */
    public final int kind;
    /**
     * Means something different per kind: the array length for 0, the live mode for 1 and 2, the
     * trailing number for 3, and the base bottom padding in pixels otherwise.
     */
    public final int count;

    /**
     * Cast per kind: an EnumDescriptor for 0, the fragment for 1, a PlatformModel for 2, a String
     * for 3, and otherwise a function that supplies the anchor view.
     */
    public final Object value;
    /**
     * Cast per kind: the name prefix for 0, the server name for 1, the fragment for 2, a String
     * for 3, and otherwise the ViewGroup whose padding is adjusted.
     */
    public final Object target;

    /**
     * Always produces kind 1, so count is the live mode, value the fragment and target the server
     * name.
     */
    public LiveLauncher(int count, GoLiveFragment value, String target) {
        this.kind = 1;
        this.count = count;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int count = this.count;
        Object value = this.value;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // Kind 0: value must be an EnumDescriptor, and count sets how many element
                // indices, 0 to count - 1, are read from it.
                String prefix = (String) target;
                PluginGeneratedSerialDescriptor descriptorHolder = (EnumDescriptor) value;
                SerialDescriptor[] descriptors = new SerialDescriptor[count];
                for (int index = 0; index < count; index++) {
                    // Each entry is an object-kind descriptor with no type parameters and no
                    // elements, named prefix, then ".", then the element name; prefix Mode with
                    // elements A and B gives Mode.A and Mode.B.
                    descriptors[index] = SerialDescriptorsKt.buildSerialDescriptor(prefix + "." + descriptorHolder.getElementName(index), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
                }
                return descriptors;
            }
            case 1: {
                GoLiveFragment fragment = (GoLiveFragment) value;
                String serverName = (String) target;
                // Count (the live mode) 2, game, opens the game set-up, passing false; any other
                // count opens the camera live screen.
                if (count == 2) {
                    fragment.openGarvaVex(serverName, false);
                } else {
                    fragment.openCameraLive(serverName);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Kind 2 swaps the roles kind 1 uses: here target is the fragment and value is the
                // platform model.
                GoLiveFragment fragment = (GoLiveFragment) target;
                PlatformModel model = (PlatformModel) value;
                // Count is the live mode: 1 opens the camera live screen, 2 the game set-up, 3
                // starts a video screen, 4 an audio one; any other count does nothing.
                switch (count) {
                    case 1: {
                        fragment.openCameraLive(model.getName());
                        break;
                    }
                    case 2: {
                        fragment.openGarvaVex(model.getName(), false);
                        break;
                    }
                    case 3: {
                        String name = model.getName();
                        // The last live username is saved before the name is matched, so it is
                        // written even when no launch case matches.
                        fragment.getSharedPreferencesImp().setLastLiveUsername(fragment.accountNameFor(name));
                        // Matching is by exact, case-sensitive string; a null name would throw
                        // NullPointerException here.
                        switch (name) {
                            case "FACEBOOK_SERVER": {
                                // requireActivity throws IllegalStateException when the fragment
                                // is not attached to an activity, so this branch must run while it
                                // is attached.
                                Context context = fragment.requireActivity();
                                Intent intent = new Intent(fragment.requireActivity(), FacebookVideoLiveActivity.class);
                                Unit unit = Unit.INSTANCE;
                                context.startActivity(intent);
                                break;
                            }
                            case "TWITCH_SERVER": {
                                Context context = fragment.requireActivity();
                                Intent intent = new Intent(fragment.requireActivity(), TwitchVideoLiveActivity.class);
                                Unit unit = Unit.INSTANCE;
                                context.startActivity(intent);
                                break;
                            }
                            case "YOUTUBE_SERVER": {
                                FragmentActivity activity = fragment.requireActivity();
                                // Only a HomeActivity host can launch this screen; any other host
                                // skips it silently. isStartingLive is set before the launch call.
                                HomeActivity homeActivity = activity instanceof HomeActivity ? (HomeActivity) activity : null;
                                if (homeActivity != null) {
                                    Intent intent = new Intent(homeActivity, YouTubeVideoLiveActivity.class);
                                    homeActivity.setStartingLive(true);
                                    homeActivity.getLiveLauncher().launch(intent);
                                }
                                break;
                            }
                            case "RESTREAM_SERVER": {
                                fragment.requireActivity().startActivity(new Intent(fragment.requireActivity(), RestreamVideoLiveActivity.class));
                                break;
                            }
                            case "CUSTOM_RTMP_SERVER": {
                                Context context = fragment.requireActivity();
                                Intent intent = new Intent(fragment.requireActivity(), RTMPVideoLiveActivity.class);
                                Unit unit = Unit.INSTANCE;
                                context.startActivity(intent);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    // Mode 4 mirrors mode 3 with audio screens and adds a RECORD_LOCAL case that
                    // mode 3 lacks.
                    case 4: {
                        String name = model.getName();
                        fragment.getSharedPreferencesImp().setLastLiveUsername(fragment.accountNameFor(name));
                        switch (name) {
                            case "FACEBOOK_SERVER": {
                                Context context = fragment.requireActivity();
                                Intent intent = new Intent(fragment.requireActivity(), FacebookAudioLiveActivity.class);
                                Unit unit = Unit.INSTANCE;
                                context.startActivity(intent);
                                break;
                            }
                            case "TWITCH_SERVER": {
                                Context context = fragment.requireActivity();
                                Intent intent = new Intent(fragment.requireActivity(), TwitchAudioLiveActivity.class);
                                Unit unit = Unit.INSTANCE;
                                context.startActivity(intent);
                                break;
                            }
                            case "YOUTUBE_SERVER": {
                                FragmentActivity activity = fragment.requireActivity();
                                HomeActivity homeActivity = activity instanceof HomeActivity ? (HomeActivity) activity : null;
                                if (homeActivity != null) {
                                    Intent intent = new Intent(homeActivity, YouTubeAudioLiveActivity.class);
                                    // The extra is stored with a null String value, so the key is
                                    // present in the intent but holds null.
                                    intent.putExtra("STREAM_GO_LIVE_KEY", (String) null);
                                    homeActivity.setStartingLive(true);
                                    homeActivity.getLiveLauncher().launch(intent);
                                }
                                break;
                            }
                            case "RESTREAM_SERVER": {
                                Context context = fragment.requireActivity();
                                Intent intent = new Intent(fragment.requireActivity(), RestreamAudioLiveActivity.class);
                                Unit unit = Unit.INSTANCE;
                                context.startActivity(intent);
                                break;
                            }
                            case "CUSTOM_RTMP_SERVER": {
                                Context context = fragment.requireActivity();
                                Intent intent = new Intent(fragment.requireActivity(), RTMPAudioLiveActivity.class);
                                Unit unit = Unit.INSTANCE;
                                context.startActivity(intent);
                                break;
                            }
                            case "RECORD_LOCAL": {
                                Context context = fragment.requireActivity();
                                Intent intent = new Intent(fragment.requireActivity(), RecorderAudioLiveActivity.class);
                                Unit unit = Unit.INSTANCE;
                                context.startActivity(intent);
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                // Passes target before value to StringConcat.builderOf, then appends count to the
                // builder it returns and converts that to the result string.
                return StringConcat.builderOf("onError: ", (String) target, " / ", (String) value, " / ").append(count).toString();
            }
            default: {
                // Pads the bottom of the view so its content stays above the anchor view and the collapsed app bar
                View view = (ViewGroup) target;
                // The anchor is fetched on every run, so it may change, or become null, between
                // calls.
                Function0 anchorProvider = (Function0) value;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                int top = location[1];
                // Screen-space bottom of the view; a top of 100 and a height of 500 give 600.
                int bottom = view.getHeight() + top;
                Rect rect = new Rect();
                // Visible rectangle in global coordinates; its bottom caps how far content may
                // reach when no anchor sits higher.
                view.getGlobalVisibleRect(rect);
                View anchor = (View) anchorProvider.invoke();
                Integer anchorTop;
                if (anchor != null) {
                    // A hidden or zero-height anchor counts as absent, so it cannot limit the
                    // visible bottom.
                    if (!anchor.isShown() || anchor.getHeight() <= 0) {
                        anchor = null;
                    }
                    if (anchor != null) {
                        int[] anchorLocation = new int[2];
                        anchor.getLocationOnScreen(anchorLocation);
                        anchorTop = anchorLocation[1];
                    } else {
                        anchorTop = null;
                    }
                } else {
                    anchorTop = null;
                }
                // Integer.MAX_VALUE lets the visible rectangle decide when there is no anchor:
                // rect bottom 700 with anchor top 550 gives 550, and no anchor gives 700.
                int visibleBottom = Math.min(rect.bottom, anchorTop != null ? anchorTop.intValue() : Integer.MAX_VALUE);
                ViewParent viewParent;
                // Climbs through parents until it reaches a CoordinatorLayout or a parent that is
                // not a View; the loop body is empty because the header does all the work.
                for (viewParent = view.getParent(); viewParent instanceof View && !(viewParent instanceof CoordinatorLayout); viewParent = ((View) viewParent)
                        .getParent()) {}
                ViewGroup coordinator = viewParent instanceof CoordinatorLayout ? (CoordinatorLayout) viewParent : null;
                int appBarOffset;
                if (coordinator != null) {
                    // Copies the coordinator's children into a list in index order before
                    // searching it.
                    IntRange range = RangesKt.until(0, coordinator.getChildCount());
                    ArrayList children = new ArrayList<>(10);
                    IntIterator rangeIterator = range.iterator();
                    while (rangeIterator.hasNext()) {
                        children.add(coordinator.getChildAt(rangeIterator.nextInt()));
                    }
                    Iterator iterator = children.iterator();
                    Object child;
                    // Stops at the first AppBarLayout child; with none, child ends as null and the
                    // offset stays 0.
                    do {
                        if (!iterator.hasNext()) {
                            child = null;
                            break;
                        }
                        child = iterator.next();
                    } while (!((View) child instanceof AppBarLayout));
                    AppBarLayout appBarLayout = child instanceof AppBarLayout ? (AppBarLayout) child : null;
                    if (appBarLayout != null) {
                        int totalScrollRange = appBarLayout.getTotalScrollRange();
                        // Top plus total scroll range, floored at zero: with a range of 150, a top
                        // of 0 gives 150 and a top of -150 gives 0.
                        appBarOffset = appBarLayout.getTop() + totalScrollRange;
                        if (appBarOffset < 0) {
                            appBarOffset = 0;
                        }
                    } else {
                        appBarOffset = 0;
                    }
                } else {
                    appBarOffset = 0;
                }
                // With bottom 600, app bar offset 100 and visible bottom 400, overlap is 100 and
                // padding becomes count plus 100; a negative overlap adds nothing, leaving just
                // count.
                int overlap = bottom - appBarOffset - visibleBottom;
                int paddingBottom = count + (overlap >= 0 ? overlap : 0);
                // Left, top and right padding are passed back unchanged, so only the bottom edge
                // moves.
                if (view.getPaddingBottom() != paddingBottom) {
                    view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * General constructor taking count, then target, value and kind.
     */
    public LiveLauncher(int count, Object target, Object value, int kind) {
        this.kind = kind;
        this.count = count;
        this.target = target;
        this.value = value;
    }

    /**
     * The same fields in another order: target, value, count, kind. Because target and value are
     * both Object, swapping them compiles but sends each to the wrong cast in invoke.
     */
    public LiveLauncher(Object target, Object value, int count, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.count = count;
    }
}
