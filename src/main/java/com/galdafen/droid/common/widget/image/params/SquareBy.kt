package com.galdafen.droid.common.widget.image.params

import androidx.annotation.Keep

@Keep
enum class SquareBy { WIDTH, HEIGHT }
