/*
 * Serializable, read-only tutorial page: a page number plus three Int values named for image,
 * title and description.
 */
package com.ixderix.passport.models

import androidx.annotation.IntRange

import java.io.Serializable

class TutorialItemModel(
        @param:IntRange val pageNumber: Int,
        val imageRes: Int,
        val titleRes: Int,
        val description: Int) : Serializable
