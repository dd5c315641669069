/*
 * Holds the data for one page, passed through fragment arguments; the note is optional.
 */
package com.ixderix.passport.screen.tutorial

import androidx.annotation.IntRange
import java.io.Serializable

class TutorialItemModel(
    @IntRange
    val pageNumber: Int,
    val imageRes: Int,
    val titleRes: Int,
    val description: Int,
    val note: Int? = null
) : Serializable
