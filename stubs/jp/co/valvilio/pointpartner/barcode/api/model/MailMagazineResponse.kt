// Stand-in for the partner point SDK's mail-magazine result (outside SDK code); the request answers
// with no body, so listeners get null.
package jp.co.valvilio.pointpartner.barcode.api.model

class MailMagazineResponse
