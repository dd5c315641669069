/*
 * Holds no members; its only content is the BindingBuildInfo annotation.
 */
package com.ixderix.passport;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
