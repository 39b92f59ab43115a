/*
 * Each RemoteNotificationsPlugin adds itself to the top-level FCMInstances list when it is
 * constructed.
 */
package com.selvevik.zip

import com.getcapacitor.NativePlugin
import com.getcapacitor.Plugin

var FCMInstances: ArrayList<RemoteNotificationsPlugin> = ArrayList()

@NativePlugin
class RemoteNotificationsPlugin: Plugin() {
    init {
        FCMInstances.add(this)
    }
}
