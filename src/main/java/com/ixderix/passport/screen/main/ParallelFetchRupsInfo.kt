package com.ixderix.passport.screen.main

/** [MainViewModel.fetchRupsInfoStatic] ラッパー */
internal fun MainViewModel.parallelFetchRupsInfo() = fetchRupsInfoStatic()
