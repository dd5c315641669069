// Stand-in for the partner point SDK's compatibility-check listener (outside SDK code): a marker of
// the screen that takes the result (the repository hands it to BarcodeFragment.onCompatibilityInfoReceived).
package jp.co.valvilio.point.view.compatibility

interface CompatibilityListener
