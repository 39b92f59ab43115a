/*
 * Answers the JavaScript "fetch" call with the device's contacts, one object per contact holding
 * given name, family name, first phone number and every email address. The pending call is stored
 * in the companion so a result can still be sent after the asynchronous permission prompt.
 * MainActivity's permission callback then calls requestGranted, or rejects the stored call.
 */
package com.selvevik.zip

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.app.ActivityCompat
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.NativePlugin
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.github.tamir7.contacts.Contacts
import org.json.JSONArray

@NativePlugin(name="Contacts")
class ContactsPlugin: Plugin() {
    @PluginMethod
    fun fetch(call: PluginCall) {
        // Stored before branching, because loadContacts and MainActivity's callback read the call
        // only from here.
        Companion.call = call

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(bridge.activity, arrayOf(Manifest.permission.READ_CONTACTS),
                    MainActivity.ContactsPermission)
            } else {
                loadContacts()
            }
        } else {
            loadContacts()
        }
    }

    companion object {
        fun requestGranted() {
            loadContacts()
        }

        var call: PluginCall? = null

        private fun loadContacts() {
            val contacts = JSArray()

            for (contact in Contacts.getQuery().find()) {
                val contactObj = JSObject()

                contactObj.put("givenName", contact.givenName)
                contactObj.put("familyName", contact.familyName)
                // Null when the contact has no phone number.
                contactObj.put("phone", contact.phoneNumbers.firstOrNull()?.number)

                val emails = JSONArray()
                for (email in contact.emails) {
                    emails.put(email.address)
                }
                contactObj.put("email", emails)

                contacts.put(contactObj)
            }

            val response = JSObject()
            response.put("contacts", contacts)
            call!!.resolve(response)
            // Cleared once resolved, so no finished call stays stored.
            Companion.call = null
        }
    }
}
