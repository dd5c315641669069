package com.ixderix.passport.models

import androidx.fragment.app.Fragment

/**
 * One tab of a pager: the fragment it shows and its title.
 */
class FragmentTabModel(val fragment: Fragment, val title: String)
