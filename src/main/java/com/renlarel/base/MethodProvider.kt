/*
 * Global registry of IProvider instances keyed by string. Putting an existing key replaces the old
 * instance, and clean empties the map.
 */
package com.renlarel.base

object MethodProvider {
    private val methodMap = HashMap<String, IProvider>()

    fun <T> getMethodProvider(methodKey: String): T? {
        // The cast is unchecked, so a mismatched T fails only where the caller uses the result. An
        // unknown key yields null.
        return methodMap[methodKey] as T?
    }

    fun removeMethod(methodKey: String) {
        methodMap.remove(methodKey)
    }

    fun putMethodProvider(methodKey: String,providerInterface: IProvider) {
        methodMap.put(methodKey,providerInterface)
    }

    fun clean() {
        methodMap.clear()
    }
}
