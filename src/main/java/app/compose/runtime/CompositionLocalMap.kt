/*
 * Exposes a persistent map from d1_2 keys to f2_2 values as a b1_2, and hands out s_2 builders
 * that start from this map.
 */
package app.compose.runtime

import app.compose.runtime.s_2
import t0.b1_2
import t0.d1_2
import t0.f2_2
import y0.c_2
import y0.l

class CompositionLocalMap( value:  l<d1_2<Any?>,f2_2<Any?>> ,size:Int) : c_2<d1_2<Any?>, f2_2<Any?>>(value, size),
        b1_2 {
            /**
             * Both builder methods build the same s_2 and set its h back to this map, so edits
             * begin from the current contents.
             */
            override fun b_5(): y0.e_2<d1_2<Any?>, f2_2<Any?>>{
                val mapBuilder = s_2(this)
                mapBuilder.h = this
                return mapBuilder

            }
            override fun builder(): w0.e_2<d1_2<Any?>, f2_2<Any?>>{
                val mapBuilder = s_2(this)
                mapBuilder.h = this
                return mapBuilder
            }

   override fun containsKey(key: d1_2<Any?>):Boolean= super.containsKey(key)

    override fun containsValue(value: f2_2<Any?>): Boolean = super.containsValue(value)

    override fun get(key: d1_2<Any?>): f2_2<Any?>? = super.get(key)

    override fun getOrDefault(key: d1_2<Any?>, defaultValue: f2_2<Any?>): f2_2<Any?> =
        super.getOrDefault(key, defaultValue)

    companion object{
       // One shared zero-size instance over l.e, cast unchecked to the key and value types.
       @Suppress("UNCHECKED_CAST")
       @JvmField
       val EMPTY = CompositionLocalMap(
           value = l.e as l<d1_2<Any?>, f2_2<Any?>>,
           size = 0
       )
   }

}
