// Stand-in for the partner point SDK's point-info DAO (outside SDK code); its statements are run
// through the callables of PointInfoDaoImpl.
package jp.co.valvilio.pointpartner.partnersdk.api.points

interface PointInfoDao
