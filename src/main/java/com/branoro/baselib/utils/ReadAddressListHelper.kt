package com.branoro.baselib.utils

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * Reads one contact picked with ACTION_PICK from the address book.
 */
object ReadAddressListHelper {

    /**
     * Returns "name", "phone" (the first number) and "company" for the picked contact; a key is
     * missing when the contact has no such value.
     */
    fun getPhoneContacts(context: Context, uri: Uri?): Map<String, String> {
        val map = mutableMapOf<String, String>()
        if (uri == null) return map
        val resolver = context.contentResolver
        var contactId: String? = null
        // The picked contact's id links its phone and company rows.
        resolver.query(uri, arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME),
                null, null, null)?.use {
            if (it.moveToFirst()) {
                contactId = it.getString(0)
                it.getString(1)?.let { name -> map["name"] = name }
            }
        }
        // Without a row or an id nothing more is read, and the map may be empty.
        val id = contactId ?: return map
        // Rows come in the provider's order, so "first number" is whichever number the provider
        // returns first.
        resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(id), null)?.use {
            if (it.moveToFirst()) {
                it.getString(0)?.let { phone -> map["phone"] = phone }
            }
        }
        // The company is stored in the generic data table, so the query keeps only organization
        // rows by MIME type.
        resolver.query(ContactsContract.Data.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Organization.COMPANY),
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                arrayOf(id, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE), null)?.use {
            if (it.moveToFirst()) {
                it.getString(0)?.let { company -> map["company"] = company }
            }
        }
        return map
    }
}
