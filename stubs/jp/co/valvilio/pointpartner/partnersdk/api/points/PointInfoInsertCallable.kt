// Stand-in for the partner point SDK's generated insert of a point-info row (outside SDK code), in
// the form of the Room *_Impl inserts.
package jp.co.valvilio.pointpartner.partnersdk.api.points

import java.util.concurrent.Callable

class PointInfoInsertCallable(
    private val dao: PointInfoDaoImpl,
    private val entity: PointInfoEntity
) : Callable<Unit> {
    override fun call() {
        dao.database.beginTransaction()
        try {
            dao.insertionAdapter.insert(entity)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
