// Stand-in for Capacitor 1: a bridge that keeps plugins by id, with no web page.
package com.getcapacitor

import android.app.Activity
import android.content.Context
import android.os.Bundle

annotation class NativePlugin(val name: String = "")

annotation class PluginMethod

class JSObject: org.json.JSONObject()

class JSArray: org.json.JSONArray()

class PluginCall(val resolve: (JSObject) -> Unit, val reject: (String) -> Unit)

open class Plugin {
    lateinit var bridge: Bridge
    val context: Context get() = bridge.activity
}

class Bridge(val activity: Activity, pluginClasses: List<Class<out Plugin?>?>) {
    val plugins = pluginClasses.associate { pluginClass ->
        val plugin = pluginClass!!.getDeclaredConstructor().newInstance()!!
        plugin.bridge = this
        pluginClass.getAnnotation(NativePlugin::class.java).name.ifEmpty { pluginClass.simpleName } to plugin
    }
}

open class BridgeActivity: Activity() {
    lateinit var bridge: Bridge

    /**
     * The saved state is ignored and no web view is loaded, unlike Capacitor's BridgeActivity.
     */
    fun init(savedInstanceState: Bundle?, plugins: List<Class<out Plugin?>?>) {
        bridge = Bridge(this, plugins)
    }
}
