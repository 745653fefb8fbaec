/*
 * Declares a generic interface that looks up a value of type V by a key of type T.
 */
package u9

import app.callback.l_2

interface d_2<T, V> : e_2<V>, l_2<T, V>
{
    fun get(key: T): V

    fun h(): a_2<T, V>

    interface a_2<T, V> : u9.a_2, e9.c_2, l_2<T, V>
}
