// Stand-in for the partner point SDK's point-info entity name (outside SDK code): the same row as PointInfoEntity.
package jp.co.valvilio.pointpartner.partnersdk.api.points

typealias PointInfo = PointInfoEntity
