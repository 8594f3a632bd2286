/*
 * Captures the Application instance during process startup. The system creates content providers
 * before Application.onCreate, so onCreate stores the application context in a static field that
 * other code can read early. Every data operation throws IllegalStateException, so the provider
 * serves no content.
 */
package com.galdafen.droid.common.startup

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * [ContentProvider] subclass that keeps the [Application] early in the app process startup.
 */
internal class StartupInitializationProvider : ContentProvider() {

    @Throws(IllegalStateException::class)
    override fun onCreate(): Boolean {
        // error throws IllegalStateException when no context is available, which matches the
        // @Throws declaration.
        val context = context ?: error("Something went wrong. No context found.")
        application = context.applicationContext as Application
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = error("Not allowed.")

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = error("Not allowed.")

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = error("Not allowed.")


    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        error("Not allowed.")

    override fun getType(uri: Uri): String? = error("Not allowed.")

    companion object {
        @Volatile
        internal lateinit var application: Application
    }
}
