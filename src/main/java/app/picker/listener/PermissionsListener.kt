package app.picker.listener

/**
 * A picker fragment that shows media only with the device's permissions: told to check them again
 * and show its list or its permission sheet.
 */
interface PermissionsListener {
    /**
     * Carries no result, so the implementation must query the permissions itself.
     */
    fun onPermissionsUpdated()
}
