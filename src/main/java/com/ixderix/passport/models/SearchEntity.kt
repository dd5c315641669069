/*
 * Base for search list entries: text is the header label, isSection marks a header row, and last
 * is passed to the row binding as isLast.
 */
package com.ixderix.passport.models

open class SearchEntity {
    var text : String? = null
    var isSection : Boolean = false
    var last : Boolean? = false

    constructor(text: String, isSection: Boolean) {
        this.text = text
        this.isSection = isSection
    }

    constructor()
    constructor(text: String, isSection: Boolean, isLast: Boolean) : this(text, isSection) {
        this.last = isLast
    }
}
