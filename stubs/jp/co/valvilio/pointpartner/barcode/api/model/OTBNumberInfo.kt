// Stand-in for the partner point SDK's one-time barcode result handed to listeners (outside SDK code);
// Gson copies it from the barcode response under the same JSON names as BarcodeNumberInfo.
package jp.co.valvilio.pointpartner.barcode.api.model

import jp.co.valvilio.point.model.barcode.BarcodeNumberInfo

class OTBNumberInfo : BarcodeNumberInfo()
