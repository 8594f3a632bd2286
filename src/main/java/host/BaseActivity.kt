package host

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity base whose fragments take their insets from it when it is an InsetsComponent.
 */
open class BaseActivity : AppCompatActivity()
