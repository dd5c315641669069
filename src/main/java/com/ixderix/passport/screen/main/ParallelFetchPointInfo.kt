package com.ixderix.passport.screen.main

/** [MainViewModel.fetchPointInfoStatic] ラッパー */
internal suspend fun MainViewModel.parallelFetchPointInfo() = fetchPointInfoStatic()
