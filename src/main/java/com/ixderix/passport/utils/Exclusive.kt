/*
 * Drops repeated taps: a guarded call runs only when no other guarded call has run in the last 500
 * ms. The busy and locked flags live in the companion object, so every instance, every subclass
 * and getInstance share one window. runIfNotBusy sets busy, runs the listener, then posts a reset
 * on the main looper 500 ms later. While busy or locked is set, calls are skipped and return null.
 */
package com.ixderix.passport.utils

import android.os.Handler
import android.os.Looper
import timber.log.Timber

/**
 * 連打チェック用の機能
 */
open class Exclusive private constructor() {

    interface ExclusiveListener<T : Any> { fun call(): T? }

    /**
     * Wraps a Runnable so that its listener always returns null, which makes a call that ran look
     * the same to runExclusive as one that was skipped.
     */
    private fun makeListener(runnable: Runnable): ExclusiveListener<Any> {
        return object : ExclusiveListener<Any> {
            override fun call(): Any? {
                runnable.run()
                return null
            }
        }
    }

    fun runExclusive(runnable: Runnable) {
        runIfNotBusy(makeListener(runnable))
    }

    companion object {
        private var busy = false // 処理フラグ
        private var locked = false // ロックフラグ
        private val handler = Handler(Looper.getMainLooper())

        fun createNormalExclusive(): NormalExclusive {
            return NormalExclusive()
        }

        private val normalExclusive: NormalExclusive by lazy { NormalExclusive() }

        /**
         * The shared guard for button taps; all instances share the flags above anyway.
         */
        @JvmStatic
        fun getInstance(): NormalExclusive = normalExclusive

        private val resetRunnable = Runnable { resetBusy() }

        private fun resetBusy() {
            busy = false
        }

        /**
         * 連打でないならコードを実行する
         *
         * @param el 実行したい処理
         */
        fun <T : Any> runIfNotBusy(el: ExclusiveListener<T>): T? {
            // 連打判定
            if (busy || locked) {
                Timber.w("Exclusive Touch : Abort because clicking is fast.")
                return null
            }

            // busy is set before the call, so a tap that arrives while el.call() is running is
            // also rejected.
            busy = true
            val result = el.call()
            handler.postDelayed(resetRunnable, 500)
            return result
        }

    }

    /**
     * 通常のボタン連打チェック
     */
    class NormalExclusive : Exclusive() {

        /**
         * 通常の連打チェック付きメソッド
         *
         * @param runnable 実行したいメソッド
         */
        fun execute(runnable: Runnable) {
            runExclusive(runnable)
        }
    }

    /**
     * タブのボタン連打チェック
     */
    class TabExclusive : Exclusive()

    /**
     * Activity画面遷移のボタン連打チェック
     */
    class ActivityExclusive : Exclusive()
}
