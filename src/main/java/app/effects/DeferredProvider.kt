/*
 * Lazily builds one of several values for an EffectsPanelController, chosen by mode: storage, the
 * parsed catalog, instance-template pairs, a negated pro check, a shared font loader, analytics,
 * or a posted cache-eviction task.
 */
package app.effects

import app.layout.ComponentLoader
import app.layout.FontCache

class DeferredProvider(
    private val owner: EffectsPanelController,
    private val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> ComponentStorage(owner.activity)
            1 -> ComponentLoader.catalogParser.load(owner.activity)
            // Each remaining instance is paired with the handle registered under its templateId,
            // and instances with no handle are dropped.
            2 -> owner.componentState.items()
                .filterNot { it.templateId.startsWith("effect.") } // effect instances are not listed here
                .mapNotNull { instance -> owner.handlesById[instance.templateId]?.let { InstanceTemplatePair(instance, it) } }
            // True when the pro provider reports that pro use is not allowed.
            3 -> !owner.canUseProProvider.invoke()
            4 -> FontCache.provider.getSharedLoader(owner.activity.assets)
            5 -> Analytics(owner.activity)
            else -> owner.activity.runOnUiThread(CacheEvictionTask(owner, 0))
        }
    }
}
