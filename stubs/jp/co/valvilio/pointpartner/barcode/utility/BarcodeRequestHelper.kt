// Stand-in for the partner point SDK's handle on a running barcode request (outside SDK code).
package jp.co.valvilio.pointpartner.barcode.utility

import jp.co.valvilio.point.data.repository.BarcodeRepository

class BarcodeRequestHelper(val request: BarcodeRepository)
