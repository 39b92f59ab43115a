// Stand-in for com.github.tamir7.contacts: reads the contacts in ContactsContract.Data.
package com.github.tamir7.contacts

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Data

class PhoneNumber(val number: String)

class Email(val address: String)

class Contact(var givenName: String? = null, var familyName: String? = null) {
    val phoneNumbers = ArrayList<PhoneNumber>()
    val emails = ArrayList<Email>()
}

object Contacts {
    private lateinit var context: Context

    fun initialize(context: Context) {
        this.context = context
    }

    /**
     * This stub returns the object itself, so there are no query filters, unlike the library's
     * Query.
     */
    fun getQuery() = this

    fun find(): Collection<Contact> {
        val contacts = LinkedHashMap<Long, Contact>()
        context.contentResolver.query(Data.CONTENT_URI, arrayOf(Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3),
            null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                val contact = contacts.getOrPut(cursor.getLong(0)) { Contact() }
                // Only name, phone and email rows are read here.
                when (cursor.getString(1)) {
                    CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE -> {
                        contact.givenName = cursor.getString(3)
                        contact.familyName = cursor.getString(4)
                    }
                    CommonDataKinds.Phone.CONTENT_ITEM_TYPE -> contact.phoneNumbers.add(PhoneNumber(cursor.getString(2)))
                    CommonDataKinds.Email.CONTENT_ITEM_TYPE -> contact.emails.add(Email(cursor.getString(2)))
                }
            }
        }
        return contacts.values
    }
}
