package delegate

import androidx.lifecycle.SavedStateHandle
import component.InsetsComponent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of a fragment or screen kept in its saved state ([InsetsComponent.viewModelLifecycle]) under [key],
 * so it survives recreation: [reader] reads it from the saved state and [writer] stores a new value.
 */
class SavedStateDelegate<T>(
    private val key: String,
    private val reader: (SavedStateHandle, String) -> T,
    private val writer: (SavedStateHandle, String, T) -> Unit,
    private val handleOf: (InsetsComponent) -> SavedStateHandle = { it.viewModelLifecycle() },
) : ReadWriteProperty<InsetsComponent, T> {

    /**
     * A value kept in the saved state that [handleOf] picks; the first read with nothing saved stores what [initial]
     * makes, so later reads, and reads after recreation, get the same value.
     */
    constructor(key: String, handleOf: (InsetsComponent) -> SavedStateHandle, initial: () -> T) : this(
        key,
        { handle, name -> handle.get<T>(name) ?: initial().also { handle[name] = it } },
        { handle, name, value -> handle[name] = value },
        handleOf,
    )

    // handleOf runs on every read, so the current thisRef's handle is used after recreation. With
    // the secondary constructor, a saved null counts as nothing saved and is replaced by
    // initial().
    override fun getValue(thisRef: InsetsComponent, property: KProperty<*>): T = reader(handleOf(thisRef), key)

    // Writes straight to the handle picked for this thisRef.
    override fun setValue(thisRef: InsetsComponent, property: KProperty<*>, value: T) = writer(handleOf(thisRef), key, value)
}
