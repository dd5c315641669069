/*
 * Watches a barcode number read through RakutenUtils once a second and sends each new value to the
 * server through AppRestManager. Polling runs on a single-thread scheduled executor, and each tick
 * launches the send in the caller's coroutine scope. Barcodes that still fail after retries, or
 * that arrive while another send is running, are queued in barcodeList and saved as a comma-joined
 * string in TempPref. startWatchBarcode must be called first, because pause and resume act only
 * while isWatching is set. putRakutenBarcodeAll drains a queued list one item at a time.
 */
package com.ixderix.passport.repositories

import android.app.Application
import com.ixderix.passport.apis.AppRestManager
import com.ixderix.passport.apis.base.DataCallWrapper
import com.ixderix.passport.apis.base.OnApiCallBack
import com.ixderix.passport.models.ErrorData
import com.ixderix.passport.models.request.RakutenBarcodeRequest
import com.ixderix.passport.utils.AppPref
import com.ixderix.passport.utils.RakutenUtils
import com.ixderix.passport.utils.TempPref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

open class RakutenRepository(private var application: Application, private var restManager: AppRestManager) {

  companion object {}

  /**
   * Shut down and set to null on pause or stop, and replaced on resume, so a new polling thread is
   * built each time watching restarts.
   */
  private var watchExecutor: ScheduledExecutorService? = null
  private var isWatching: Boolean = false
  /**
   * Last barcode handed to a send, compared on every tick so that an unchanged value is not sent
   * again.
   */
  private var lastBarcode: String? = null
  private var barcodeList: MutableList<String>? = null
  /**
   * True while putRakutenBarcode is working through its attempts; any barcode that arrives then is
   * queued instead of sent.
   */
  private var isSending: Boolean = false

  private fun addBarcodeList(barcode: String) {
    try {
      Timber.d("RakutenRepository.addBarcodeList - barcode:${barcode}")
      // Blank values are ignored and a barcode already queued is not added twice; the whole list
      // is saved after each call so the queue is kept in preferences.
      if (barcode.isBlank()) return
      barcodeList?.let {
        if (!it.contains(barcode)) {
          it.add(barcode)
        }
        Timber.d("RakutenRepository.addBarcodeList - barcode:${barcode}, size:${it.size}")
      }
      saveBarcodeList(barcodeList)
    } catch (e: Exception) {
      Timber.d(e)
    }
  }

  private fun checkUpdate(scope: CoroutineScope, force: Boolean) {
    val barcode = RakutenUtils.getBarcodeNumber()
    if (barcode?.isNotBlank() == true) {
      // A barcode is sent when forced or when it differs from the last one. lastBarcode is updated
      // before the send, so later ticks do not retry a failed value; it is retried only through
      // the queue.
      if (force || (lastBarcode == null || lastBarcode != barcode)) {
        lastBarcode = barcode
        scope.launch {
          putRakutenBarcode(barcode)
        }
      }
    }
  }

  private suspend fun putRakutenBarcode(barcode: String) {
    Timber.d("RakutenRepository.putRakutenBarcode - send start")

    val customerId = AppPref(application).customerId().get()

    //送信リトライが続いている場合はリストに追加して終了
    if (isSending) {
      Timber.d("RakutenRepository.putRakutenBarcode - already sending to list")
      addBarcodeList(barcode)
      return
    } else {
      isSending = true
    }
    try {
      // With 3, up to four attempts are made, and the barcode is queued only if all of them fail.
      var isSuccess = retryPutRakutenBarcode(customerId, barcode, 3)

      //バーコード送信失敗時の処理
      if (!isSuccess) {
        addBarcodeList(barcode)
      }
    } finally {
      isSending = false
    }
  }

  //サーバー送信リトライ処理
  private suspend fun retryPutRakutenBarcode(customerId: String, barcode: String, retryInterval: Int): Boolean {
    var result: Boolean = false

    // retryInterval is used only as the inclusive upper bound, so 3 gives i = 0..3, which is four
    // calls with no wait between them.
    for (i: Int in 0..retryInterval) {
      var isSuccess: Boolean = false

      restManager.putRakutenBarcode(
          RakutenBarcodeRequest(customerId, barcode),
          DataCallWrapper<Unit>(504).setHandleErrorLocally(true)
          .setOnSuccess(object : OnApiCallBack.OnSuccess<Unit?> {
            override suspend fun onSucceed(code: Int, data: Unit?) {
              isSuccess = true
              Timber.d("RakutenRepository.putRakutenBarcode - success")
            }
          })
          .setOnFailed { _: Int, _: ErrorData ->
            Timber.d("RakutenRepository.putRakutenBarcode - failed retryCount:${i}")
          })

      // The flag is read as soon as the call returns, so only a success callback that has already
      // run by then ends the loop.
      if (isSuccess) {
        //バーコード送信成功時の処理
        result = true
        break
      }
    }

    return result
  }

  private fun saveBarcodeList(list: MutableList<String>?) {
    // For example, [A, B] is stored as A,B, and a null list stores an empty string.
    val itemNumber: String = list?.joinToString(separator = ",") ?: ""
    TempPref(application).barcode().put(itemNumber)
  }

  //Preferenceから復帰
  fun loadBarcodeList(): MutableList<String> {
    var itemNumberList = TempPref(application).barcode().get()
    if (itemNumberList.isBlank()) return mutableListOf<String>()

    // This reverses saveBarcodeList, so a stored A,B gives [A, B]. A blank stored value gives an
    // empty list instead of a list holding one empty entry.
    return itemNumberList.split(",").toMutableList()
  }

  fun pauseWatchBarcode() {
    Timber.d("RakutenRepository.pauseWatchBarcode - isWatching:${isWatching}")
    // isWatching stays true so that resumeWatchBarcode can restart polling, and the queue is saved
    // before the executor stops.
    if (!isWatching) return

    saveBarcodeList(barcodeList)
    watchExecutor?.shutdown()
    watchExecutor = null
  }

  /**
   * Sends the list items in order, one request at a time, by recursing from the success callback.
   * Each success removes the head, so the caller's list is changed in place. On failure, function
   * receives the remaining list with the failed item still first. Once every item is sent, it
   * receives the empty list. For example, [A, blank, B] sends A, drops the blank, sends B, then
   * calls function with [].
   */
  suspend fun putRakutenBarcodeAll(customerId: String, list: MutableList<String>, function: (list: MutableList<String>) -> Unit) {
    Timber.d("RakutenRepository.putRakutenBarcodeAll - rest:${list.size}")

    //送信バーコードリスト確認
    if (list.isEmpty()){
      function(list)
      return
    }

    val barcode: String = list[0]

    //barcode is blank
    if (barcode.isBlank()) {
      list.removeAt(0)
      putRakutenBarcodeAll(customerId, list, function)
      return
    }

    restManager.putRakutenBarcode(
        RakutenBarcodeRequest(customerId, barcode),
        DataCallWrapper<Unit>(504).setHandleErrorLocally(true)
        .setOnSuccess(object : OnApiCallBack.OnSuccess<Unit?> {
          override suspend fun onSucceed(code: Int, data: Unit?) {
            list.removeAt(0)
            putRakutenBarcodeAll(customerId, list, function)
          }
        })
        .setOnFailed { _: Int, _: ErrorData ->
          function(list)
        })
  }

  fun resumeWatchBarcode(scope: CoroutineScope) {
    Timber.d("RakutenRepository.resumeWatchBarcode - isWatching:${isWatching}")
    if (isWatching) {
      if (barcodeList == null) {
        barcodeList = loadBarcodeList()
      }

      // Any executor still set is shut down before a new one is made, so two pollers do not tick
      // at once.
      watchExecutor?.shutdown()
      watchExecutor = Executors.newSingleThreadScheduledExecutor()
      // The first check runs after 1000 ms, and each later check runs 1000 ms after the previous
      // one ends.
      watchExecutor?.scheduleWithFixedDelay({
        checkUpdate(scope, false)
      }, 1000, 1000, TimeUnit.MILLISECONDS)
    }
  }

  fun startWatchBarcode(scope: CoroutineScope) {
    Timber.d("RakutenRepository.startWatchBarcode - isWatching:${isWatching}")
    if (!isWatching) {
      isWatching = true

      if (barcodeList == null) {
        barcodeList = loadBarcodeList()
      }

      watchExecutor = Executors.newSingleThreadScheduledExecutor()
      watchExecutor?.scheduleWithFixedDelay({
        checkUpdate(scope, false)
      }, 1000, 1000, TimeUnit.MILLISECONDS)
    }
  }

  fun stopWatchBarcode(scope: CoroutineScope) {
    Timber.d("RakutenRepository.stopWatchBarcode - isWatching:${isWatching}")
    if (!isWatching) return

    watchExecutor?.shutdown()
    watchExecutor = null

    // Polling stops before this forced check, so the current barcode is sent once more even if it
    // is unchanged.
    isWatching = false
    checkUpdate(scope, true)
  }
}
