/*
 * Robolectric tests that start MainActivity and check which plugins its bridge holds, then drive
 * the Contacts plugin's fetch through a permission request that is first denied and then granted,
 * with a fake cursor behind the content resolver.
 */
package com.selvevik.zip

import android.Manifest.permission.READ_CONTACTS
import com.getcapacitor.PluginCall
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val activity = Robolectric.setupActivity(MainActivity::class.java)

    /**
     * Rows follow the query's columns: contact id, item MIME type, then DATA1, DATA2, DATA3.
     */
    private fun row(id: Long, kind: String, vararg data: String) = arrayOf<Any>(id, "vnd.android.cursor.item/$kind", *data)

    @Test
    fun start() {
        val plugins = activity.bridge.plugins
        assertEquals(setOf("Contacts", "RemoteNotificationsPlugin", "GooglePlugin"), plugins.keys)
        assertTrue(plugins["RemoteNotificationsPlugin"] in FCMInstances)
    }

    @Test
    fun fetchAsksThenResolvesOnGrant() {
        shadowOf(activity.contentResolver).setCursor(RoboCursor().apply {
            // Contact 1 has a name, two phones and two emails; contact 2 has only a name.
            setResults(arrayOf(row(1, "name", "", "A", "B"), row(1, "phone_v2", "1"), row(1, "phone_v2", "2"),
                row(1, "email_v2", "a"), row(1, "email_v2", "b"), row(2, "name", "", "C", "D")))
        })
        var result: Any? = null
        (activity.bridge.plugins["Contacts"] as ContactsPlugin).fetch(PluginCall({ result = it }, { result = it }))
        // fetch must ask for READ_CONTACTS with request code 42 before it gives any result.
        with(shadowOf(activity).lastRequestedPermission) { assertEquals(READ_CONTACTS to 42, requestedPermissions.single() to requestCode) }
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(42, arrayOf(READ_CONTACTS), intArrayOf(-1))
        assertEquals("Permission denied", result)
        activity.onRequestPermissionsResult(42, arrayOf(READ_CONTACTS), intArrayOf(0))
        // Only the first phone is kept, so contact 2 has no phone key, while emails always form an
        // array, even when empty.
        assertEquals("""{"contacts":[{"givenName":"A","familyName":"B","phone":"1","email":["a","b"]},""" +
            """{"givenName":"C","familyName":"D","email":[]}]}""", result.toString())
    }
}
