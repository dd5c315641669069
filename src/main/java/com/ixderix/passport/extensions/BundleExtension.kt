package com.ixderix.passport.extensions
