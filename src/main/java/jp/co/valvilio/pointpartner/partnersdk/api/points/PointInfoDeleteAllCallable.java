/*
 * Runs the DAO's shared delete-all statement inside a database transaction and returns Unit, so a
 * Kotlin caller can run it as a Callable.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.points;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class PointInfoDeleteAllCallable implements Callable<Unit> {
    public final PointInfoDaoImpl dao;

    public PointInfoDeleteAllCallable(PointInfoDaoImpl pointInfoDaoImpl) {
        this.dao = pointInfoDaoImpl;
    }

    @Override
    public final Unit call() {
        // The acquired statement is borrowed from the DAO and must be released; the outer finally
        // returns it even if the transaction throws.
        SupportSQLiteStatement statement = this.dao.deleteAllStatement.acquire();
        try {
            this.dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.deleteAllStatement.release(statement);
        }
    }
}
