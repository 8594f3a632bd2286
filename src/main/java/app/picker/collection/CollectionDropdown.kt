package app.picker.collection

import app.picker.sheet.SheetController

/** An album dropdown that a collection fragment shows over its media: its content sheet, and closing it. */
interface CollectionDropdown {
    fun getContentFragment(): SheetController<*>

    fun close()
}
