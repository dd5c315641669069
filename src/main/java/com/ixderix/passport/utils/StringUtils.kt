package com.ixderix.passport.utils

object StringUtils {
}
