// Stand-in for the partner point SDK's barcode-screen states (outside SDK code): loading, error
// (ErrorResult) and success (BarcodeSuccessState).
package jp.co.valvilio.point.view.barcode

open class BarcodeResult

object LoadingState : BarcodeResult()
