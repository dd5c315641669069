// Stand-in for the partner point SDK's view-model factory name used by the barcode fragment (outside
// SDK code): the same factory as PointsViewModelFactory.
package jp.co.valvilio.pointpartner.partnersdk.api.points

typealias ViewModelFactory = PointsViewModelFactory
