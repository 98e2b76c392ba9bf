/*
 * A Runnable that branches on mode and casts target, first and second to different types in each
 * branch, so the arguments given must match the mode or run throws ClassCastException. Modes 0 to
 * 2 forward to static helpers. Mode 3 reads the WebView user agent, sets it on the provider and
 * caches it in preferences. Mode 4 shows or hides a banner by its height in dp. Modes 5, 6 and any
 * other value make reflective billing calls, skipped when lj.a.b returns true and with any
 * Throwable passed to lj.a.a.
 */
package ads.parse

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.webkit.WebView
import android.widget.LinearLayout
import app.audio.MultiLayoutChangeListener
import app.gam.TrackerConfig
import com.inmobi.media.h1_2
import com.inmobi.media.va_2
import com.inmobi.media.xi_2
import com.my.tracker.campaign.CampaignService
import logging.Logger2
import java.lang.reflect.Proxy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref.ObjectRef
import sdk.ErrorReporter
import sdk.UserAgentProvider

class DispatchRunnable(
    val  target:Any?,
    val mode:Int,
    val first:Any?,
    val second:Any?
):Runnable{

    /**
     * Fixes mode 3 and swaps the order, so preferences land in first and context in second, which
     * is what branch 3 casts them back from.
     */
    constructor(
        provider: UserAgentProvider,
        context: Context,
        preferences: SharedPreferences
    ) : this(provider, 3, preferences, context)

    override fun run() {
        // Any mode outside 0 to 6, negatives included, falls through to the else branch.
        when(mode){
            0->va_2.a(target as va_2, first as xi_2, second as Context)
            1->va_2.a(target as va_2, first as h1_2, second as Context)
            2->CampaignService.a(target as CampaignService, first as String, second as TrackerConfig)
            3->{
                val provider = target as UserAgentProvider
                val context = second as Context
                val preferences = first as SharedPreferences
                try{
                    // A RuntimeException while building the WebView or reading its settings goes
                    // to the catch below, which clears the provider's user agent.
                    val userAgentString = WebView(context).settings.userAgentString
                    provider.userAgent = userAgentString
                    provider.setUserAgent(userAgentString)
                    // TextUtils.isEmpty is true for both null and "", so only a non-empty agent is
                    // cached.
                    if(!TextUtils.isEmpty(provider.userAgent as String?)){
                        val editor=preferences.edit()
                        editor.putString("nextgen_user_agent",provider.userAgent as String?)
                        // The API level is stored next to the string, so a reader can tell which
                        // OS level the cached agent came from.
                        editor.putInt("nextgen_user_agent_last_version",Build.VERSION.SDK_INT)
                        // apply writes in the background and does not report failure.
                        editor.apply()
                    }
                }catch (e:RuntimeException){
                    provider.setUserAgent(null)
                    Logger2.d("UserAgentProvider", e.message, null)
                    ErrorReporter.report()
                }
            }
            4->{
                val banner = target as LinearLayout
                val metrics = first as DisplayMetrics
                val callback = second as Function0<*>
                // Pixel height over density gives dp, truncated by toInt: 480 px at density 3.0 is
                // 160 dp and passes, while 450 px gives 150 and the banner is hidden.
                if ((banner.height / metrics.density).toInt() >= 160) {
                    callback.invoke()
                    banner.addOnLayoutChangeListener(MultiLayoutChangeListener(metrics, 3))
                } else {
                    // 8 is the value of View.GONE, so the banner also stops taking layout space.
                    banner.visibility = 8
                }
            }
            5->{
                val wrapperRef = target as ObjectRef<*>
                val billingClientVersion = first as zi.r_2
                val context = second as Context
                // The failure below is reported against zi.f_2, the same class this check uses.
                if (!lj.a.b(zi.f_2::class.java)) {
                    try{
                        (wrapperRef.element as zi.g_2).a(zi.s_2.SUBS, zi.e_2(billingClientVersion, context, 1))
                    }catch (e:Throwable){
                        lj.a.a(zi.f_2::class.java,e)
                    }
                }
            }
            6->{
                val wrapper = target as zi.k_2
                val listenerClass = wrapper.f
                val productType = first as zi.s_2
                val completionHandler = second as Runnable
                if (!lj.a.b(zi.k_2::class.java)) {
                    try{
                        // listener proxy handed to the billing client through reflection
                        val listener = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf<Class<*>>(listenerClass),
                            zi.h_2(wrapper, productType, completionHandler))
                        val clientClass = wrapper.b
                        val method = wrapper.j
                        var client: Any? = null
                        // The client stays null if the check is true or the read throws, and the
                        // reflective call at the end still runs with that null receiver.
                        if (!lj.a.b(wrapper)) {
                            try{
                                client = wrapper.a_4
                            }catch (e:Throwable){
                                lj.a.a(wrapper,e)
                            }
                        }
                        // Passes the product type's b value and the proxy listener to the method
                        // held in wrapper.j.
                        zi.t_2.E(clientClass, method, client, productType.b, listener)
                    }catch (e:Throwable){
                        lj.a.a(zi.k_2::class.java,e)
                    }
                }
            }
            else->{
                val wrapper = target as zi.l
                val listenerClass = wrapper.o
                val productType = first as zi.s_2
                val completionHandler = second as Runnable
                if (!lj.a.b(zi.l::class.java)) {
                    try{
                        // Unlike mode 6, the handler class gets the product type and completion
                        // handler packed in one array.
                        val listener = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf<Class<*>>(listenerClass),
                            zi.j_2(wrapper, arrayOf<Any>(productType, completionHandler)))
                        val clientClass = wrapper.b
                        val method = wrapper.q
                        var params: Any? = null
                        // The client is null if the check is true or the read throws, and
                        // execution goes on either way.
                        val client: Any? = if (!lj.a.b(wrapper)) {
                            try{
                                wrapper.a_4
                            }catch (e:Throwable){
                                lj.a.a(wrapper,e)
                                null
                            }
                        } else {
                            null
                        }
                        val builderClass = wrapper.k
                        if (!lj.a.b(wrapper)) {
                            try{
                                // The params are built in three reflective steps: a call with a
                                // null receiver creates the builder, the next sets the product
                                // type, and the last builds. A throw at any step leaves params
                                // null.
                                val builder = zi.t_2.E(wrapper.i, wrapper.r, null)
                                val typedBuilder = zi.t_2.E(builderClass, wrapper.t, builder, productType.b)
                                params = zi.t_2.E(builderClass, wrapper.s, typedBuilder)
                            }catch (e:Throwable){
                                lj.a.a(wrapper,e)
                            }
                        }
                        // This call runs even when client or params are null.
                        zi.t_2.E(clientClass, method, client, params, listener)
                    }catch (e:Throwable){
                        lj.a.a(zi.l::class.java,e)
                    }
                }
            }
        }
    }
}
