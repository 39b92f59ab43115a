/*
 * Hosts the Capacitor bridge, registers three native plugins at start-up, and routes the contacts
 * permission result back to ContactsPlugin, which resolves or rejects its pending fetch.
 */
package com.selvevik.zip

import android.content.pm.PackageManager
import android.os.Bundle
import com.getcapacitor.BridgeActivity
import com.getcapacitor.Plugin
import com.github.tamir7.contacts.Contacts

class MainActivity: BridgeActivity() {
    companion object {
        const val ContactsPermission = 42
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the bridge starts, so the Contacts library is ready before any fetch reaches
        // it.
        Contacts.initialize(this)

        this.init(savedInstanceState, object : ArrayList<Class<out Plugin?>?>() {
            init { // Initialize the bridge with plugins
                add(ContactsPlugin::class.java)
                add(RemoteNotificationsPlugin::class.java)
                add(GooglePlugin::class.java)
            }
        })
    }

    /**
     * An empty grantResults, as from a cancelled prompt, gives null from firstOrNull and is
     * treated as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == ContactsPermission && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
            ContactsPlugin.requestGranted()
        else if (requestCode == ContactsPermission)
            ContactsPlugin.call!!.reject("Permission denied")
    }
}
