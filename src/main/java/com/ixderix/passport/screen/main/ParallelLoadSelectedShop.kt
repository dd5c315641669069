package com.ixderix.passport.screen.main

/** [MainViewModel.loadSelectedShop] ラッパー */
internal suspend fun MainViewModel.parallelLoadSelectedShop() = loadSelectedShop()
