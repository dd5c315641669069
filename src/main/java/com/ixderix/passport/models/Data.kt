/*
 * Generic holder pairing an optional model with an optional tag; any field a constructor leaves
 * unset stays null.
 */
package com.ixderix.passport.models

class Data<M> {
    var model: M? = null
    var tag: Any? = null

    constructor(model: M, tag: Any) {
        this.model = model
        this.tag = tag
    }

    constructor(model: M) {
        this.model = model
    }

    constructor() {}

}
