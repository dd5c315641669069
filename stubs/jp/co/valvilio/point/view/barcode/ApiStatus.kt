// Stand-in for the partner point SDK's outcome of the barcode screen's two requests (outside SDK
// code): points (first) and barcode (second).
package jp.co.valvilio.point.view.barcode

sealed class ApiStatus

object PointsSuccessResult : ApiStatus()
object PointsFailureResult : ApiStatus()
object PointsRetryResult : ApiStatus()
object NotFoundStatus : ApiStatus()
object BarcodeNoAccess : ApiStatus()
object BarcodeApiSucceeded : ApiStatus()
object BarcodeApiFailed : ApiStatus()
object BarcodeApiCompleted : ApiStatus()
