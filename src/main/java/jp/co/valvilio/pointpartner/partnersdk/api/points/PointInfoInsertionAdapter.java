/*
 * Tells Room how to insert a PointInfoEntity into the pointInfo table: the SQL to prepare and how
 * the entity's fields bind to it.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.points;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.valvilio.point.data.repository.database.AppDatabase_Impl;

public final class PointInfoInsertionAdapter extends EntityInsertionAdapter<PointInfoEntity> {
    public PointInfoInsertionAdapter(AppDatabase_Impl roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) binds an id of 0 as NULL rather than 0, and OR REPLACE replaces any row
        // that conflicts on a unique key.
        return "INSERT OR REPLACE INTO `pointInfo` (`id`,`value`,`timestamp`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PointInfoEntity pointInfoEntity) {
        // Bind indexes are 1-based and follow the placeholder order id, value, timestamp.
        supportSQLiteStatement.bindLong(1, pointInfoEntity.id);
        supportSQLiteStatement.bindLong(2, pointInfoEntity.getValue());
        supportSQLiteStatement.bindLong(3, pointInfoEntity.getTimestamp());
    }
}
