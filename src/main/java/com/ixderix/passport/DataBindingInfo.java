package com.ixderix.passport;

import androidx.databinding.BindingBuildInfo;

/**
 * Holds build information about the Android application for DataBinding.
 */
@BindingBuildInfo
public class DataBindingInfo {
}
