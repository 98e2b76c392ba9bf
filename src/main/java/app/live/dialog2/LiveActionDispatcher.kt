/*
 * A single function object runs one of thirty behaviours, picked by the kind set at construction,
 * on an untyped owner and argument. It casts both to the types that kind expects and returns a
 * result or Unit, so a mismatched owner or argument throws ClassCastException. The kinds cover
 * starting a live mode, loading an account from the Kick API, filter labels, category selection, a
 * polymorphic serial descriptor, opening links, VIP purchases, device health warnings, listener
 * registration, dashboard messages, the overlay toggle, template lookup, a scoreboard refresh and
 * chat updates. Sixteen more kinds forward to functions named a.
 */
package app.live.dialog2

import com.dalnetix.lily.live.PlatformServers
import analytics.Analytics
import android.content.Context
import android.os.SystemClock
import callbacks.StateListener
import app.category.CategoryTagsController
import app.category.LiveCategory
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.TermAndConditionActivity
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.LiveModeModel
import com.dalnetix.lily.live.model.ScoreboardModel
import com.android.billingclient.api.ProductDetails
import com.inmobi.media.Ek
import com.inmobi.media.Ha
import com.inmobi.media.He
import com.inmobi.media.Kc
import com.inmobi.media.N2
import com.inmobi.media.Tf
import com.inmobi.media.W
import com.inmobi.media.Xa
import com.inmobi.media.Y5
import com.inmobi.media.Z
import com.inmobi.media.bf_2
import com.inmobi.media.c6_2
import com.inmobi.media.d6_2
import com.inmobi.media.i6_2
import com.inmobi.media.qe
import com.inmobi.media.tf_2
import com.inmobi.media.ub_2
import com.inmobi.media.va_2
import com.inmobi.media.vb_2
import com.inmobi.media.xi_2
import com.inmobi.media.z5_2
import com.inmobi.media.z7_2
import app.dashboard.DashOverlayPage
import app.dashboard.Panel
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder as DescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.builtins.serializer
import app.bubble.overlay.DeviceReading
import device.HealthWarning
import app.discover.FailedResult
import app.discover.LoadSuccess
import app.discover.PlatformChannelReader
import app.discover2.DiscoverFiltersSheet
import app.discover4.ResItem
import app.kick.HttpError as HttpError2
import app.kick.NotSignedIn
import app.kick.Success
import kotlinx.serialization.descriptors.SerialDescriptor
import monitor.KickRepository
import org.json.JSONObject
import polymorphic.PolymorphicContext
import registry.ListenerRegistry
import app.live.overlay.LiveSceneController
import scoreboard.ScoreboardRenderer
import sources.ListenerSource
import app.graphics.blend.ToastHelper

class LiveActionDispatcher(private val owner: Any, private val kind: Int) : (Any?) -> Any? {

        @OptIn(kotlinx.serialization.InternalSerializationApi::class)
        override fun invoke(p1: Any?): Any? {
                return when (kind) {
                        // Starts the selected live mode on the shared view model, then dismisses
                        // the dialog.
                        0 -> run {
                                val self = owner as LiveModeDialog
                                val mode = p1 as LiveModeModel
                                self.liveAccountViewModel.startLiveMode(mode)
                                self.dismissAllowingStateLoss()
                                Unit
                        }
                        // Calls the users endpoint first and the channels endpoint only if users
                        // succeeded, sending the same bearer-token headers to both.
                        1 -> run {
                                val self = owner as PlatformChannelReader
                                val token = p1 as String
                                val auth = mapOf(
                            "Authorization" to "Bearer $token",
                            "Accept" to "application/json"
                        )
                        val usersResult = self.requestJson(
                            "${PlatformServers.kickApiServer}/public/v1/users",
                            auth
                        )
                        val channelsResult = if (usersResult is LoadSuccess)
                                self.requestJson("${PlatformServers.kickApiServer}/public/v1/channels", auth)
                        else null

                        // A 401 from either call wins over everything else and yields NotSignedIn,
                        // even when the other call succeeded.
                        if ((usersResult is FailedResult && usersResult.httpCode == 401) ||
                                (channelsResult is FailedResult && channelsResult.httpCode == 401)) {
                                NotSignedIn
                        } else if (usersResult is LoadSuccess && channelsResult is LoadSuccess) {
                                // On success, the users and channels payloads come back together
                                // as one pair.
                                Success(usersResult.value to channelsResult.value)
                        } else {
                                // The channels failure is preferred, then the users one. If users
                                // fails with 503, channels is null, so the result is
                                // HttpError2(503, null); if neither result is a FailedResult, the
                                // code is 0.
                                val failed = (channelsResult as? FailedResult) ?: (usersResult as? FailedResult)
                                HttpError2(failed?.httpCode ?: 0, null)
                        }
                        }
                        2 -> run {
                                val self = owner as DiscoverFiltersSheet
                                val it = p1 as ResItem
                                // Returns the localized label text for the filter item.
                                self.getString(it.labelRes)
                        }
                        3 -> run {
                                val self = owner as CategoryTagsController
                                val it = p1 as LiveCategory
                                self.selectCategory(it)
                                Unit
                        }
                        4 -> run {
                                // Describes a two-field object: a string "type" and a contextual
                                // "value". The value's name embeds the base class, so base class
                                // Shape gives kotlinx.serialization.Polymorphic<Shape>. The
                                // context's annotations are copied onto the builder.
                                val self = owner as PolymorphicContext
                                val builder = p1 as DescriptorBuilder
                                String.serializer()
                                builder.element("type", String.serializer().descriptor)
                                builder.element(
                            "value",
                            buildSerialDescriptor(
                                "kotlinx.serialization.Polymorphic<" + self.baseClass.simpleName + ">",
                                SerialKind.CONTEXTUAL,
                                *emptyArray<SerialDescriptor>()
                            )
                        )
                        builder.annotations = self.annotations
                        Unit
                        }
                        5 -> run {
                                val self = owner as TermAndConditionActivity
                                val url = p1 as String
                        ToastHelper.openUrl(self, url)
                        Unit
                        }
                        6 -> run {
                                val self = owner as VipComposeActivity
                                val id = p1 as String
                                // The click is logged with the product id even when no purchase
                                // can start.
                                Analytics.logEvent(
                            self,
                            "vip_purchase_clicked",
                            "value" to id
                        )
                        val products = self.productDetailsList
                        // The purchase launches only if the product list is non-empty and contains
                        // a product whose productId equals the clicked id.
                        if (!products.isNullOrEmpty()) {
                                val purchaseItem = products.find {
                                        (it as ProductDetails).productId == id
                                } as ProductDetails?

                                if (purchaseItem != null) {
                                        self.viewModel.launchPurchase(self, purchaseItem)
                                }
                        }
                        Unit
                        }
                        7 -> run {
                                val self = owner as KickRepository
                                val r = p1 as DeviceReading
                                val ctx = self.context as Context
                                self.lastReading = r
                                val prev = self.previous
                                val now = LinkedHashSet<HealthWarning>()
                                // Uses two thresholds: HOT turns on at thermal status 3 and, once
                                // on, stays on down to status 2.
                                if (if (HealthWarning.HOT in prev) r.thermalStatus >= 2 else r.thermalStatus >= 3) now.add(HealthWarning.HOT)

                        val bp = r.batteryPct
                        val charging = r.charging
                        // Negative battery values and charging skip the check, which also clears a
                        // standing BATTERY warning.
                        if (bp >= 0 && !charging) {
                                // BATTERY turns on at 15% or less and, once on, stays until 18%.
                                // For example, 16% keeps an existing warning (16 < 18) but does
                                // not start a new one (16 > 15).
                                if (if (HealthWarning.BATTERY in prev) bp < 18 else bp <= 15) now.add(HealthWarning.BATTERY)
                        }
                                // previous is updated before the cooldown filter, so the
                                // thresholds follow the readings rather than what was actually
                                // shown.
                                self.previous = now

                        // each warning is shown at most once every ten minutes
                        val elapsed = SystemClock.elapsedRealtime()
                        val lastShown = self.cooldowns.lastShown
                        // The filter also stamps the current time for each warning it lets
                        // through, which restarts that warning's cooldown.
                        val due = now.filter { warning ->
                                val last = lastShown[warning]
                                val show = last == null || elapsed - last >= 600000L
                                if (show) {
                                        lastShown[warning] = elapsed
                                }
                                show
                        }

                        for (warning in due) {
                                val message = when (warning) {
                                        HealthWarning.HOT -> ctx.getString(R.string.game_live_health_peek_hot)
                            HealthWarning.BATTERY -> ctx.getString(R.string.game_live_health_peek_battery, r.batteryPct)
                                }
                                // Each due message goes to switchFunction along with a fixed
                                // integer argument.
                                self.switchFunction.invoke(message, -16121)
                        }
                        Unit
                        }
                        8 -> run {
                                val self = owner as StateListener
                                val source = p1 as ListenerSource
                                val registry = source as ListenerRegistry
                                // Adds the owner to the registry's listeners while holding the
                                // registry lock; the source must also be a ListenerRegistry,
                                // otherwise the cast throws.
                                synchronized(registry.lock) {
                                        registry.listeners.add(self)
                                }
                                Unit
                        }
                        9 -> run {
                                val self = owner as Panel
                                val t = p1 as String
                                // Forwards the text through the panel's navigation services.
                                self.nav.services.sendMessage(t)
                                Unit
                        }
                        10 -> run {
                                val self = owner as DashOverlayPage
                                val on = p1 as Boolean
                                val svc = self.nav.services.service
                        // Toggles the master switch only when its state differs from the requested
                        // one, so repeating the same value does not flip it back; lastSignature is
                        // then reset.
                        if (svc.overlayController().state.masterOn != on) svc.overlayController().toggleMaster()
                        self.lastSignature = ""
                        Unit
                        }
                        11 -> run {
                                val self = owner as LiveSceneController
                                val it = p1 as String
                                // Returns the layout engine's template for the given name.
                                self.getLayoutEngine().getTemplate(it)
                        }
                        // Kinds 12 to 27 pass the cast owner and argument to a function a on the
                        // named type and return its result. Kind 14 expects an IntArray owner, and
                        // kinds 21, 23 and 27 cast the owner to a type other than the one whose a
                        // is called.
                        12 -> Ek.a(owner as Ek, p1 as N2)
                        13 -> Ha.a(owner as Ha, p1 as bf_2)
                        14 -> Kc.a(owner as IntArray, p1 as N2)
                        15 -> Xa.a(owner as Xa, p1 as N2)
                        16 -> Y5.a(owner as Y5, p1 as JSONObject)
                        17 -> Z.a(owner as Z, p1 as W)
                        18 -> c6_2.a(owner as c6_2, p1 as String)
                        19 -> d6_2.a(owner as d6_2, p1 as JSONObject)
                        20 -> com.inmobi.media.e2_2.a(
                                owner as com.inmobi.media.e2_2,
                                p1 as i6_2
                        )
                        21 -> qe.a(owner as He, p1 as Short)
                        22 -> tf_2.a(owner as tf_2, p1 as Throwable)
                        23 -> ub_2.a(owner as vb_2, p1 as W)
                        24 -> va_2.a(owner as va_2, p1 as i6_2)
                        25 -> xi_2.a(owner as xi_2, p1 as Boolean)
                        26 -> z5_2.a(owner as z5_2, p1 as Throwable)
                        27 -> z7_2.a(owner as Tf, p1 as xi_2)
                        28 -> run {
                                val self = owner as ScoreboardRenderer
                                // Replaces the model first, then runs the score, team and style
                                // updates in that order.
                                self.model = p1 as ScoreboardModel
                                self.updateScore()
                                self.updateTeams()
                                self.updateStyle()
                                Unit
                        }
                        else -> run {
                                // Any kind outside 0 to 28, including negative ones, lands here.
                                val self = owner as YouTubeCameraLiveActivity
                                val list = p1 as List<*>
                                self.onChatMessages(list)
                                // Records the list size and the elapsedRealtime time of the update
                                // after the messages have been handed to the activity.
                                self.lastListSize = list.size
                                self.lastListUpdateAt = SystemClock.elapsedRealtime()
                                Unit
                        }
                }
    }
}
