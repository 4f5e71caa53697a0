/*
 * Builds the SupportSQLiteOpenHelper for a Room database with a fixed schema, and empties its
 * tables. create puts a RoomOpenHelper delegate at schema version 1 around the factory from the
 * DatabaseConfiguration, so Room's open path calls back into createAllTables, dropAllTables and
 * onOpen. The tables map is the single source of table names and DDL, both for creating and for
 * dropping. clear takes the same map and deletes the rows of each listed table.
 */
package com.example.module.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Map;
import java.util.function.Consumer;

/**
 * The open helper that Room would generate for a database copied from its asset, for the
 * hand-written *_Impl databases: version 1, the schema accepted as shipped; [tables] maps each
 * table to its CREATE statement (used when there is no asset to copy).
 */
final class AssetOpenHelper {
    private AssetOpenHelper() {
    }

    static SupportSQLiteOpenHelper create(DatabaseConfiguration config, String identity, Map<String, String> tables,
                                          Consumer<SupportSQLiteDatabase> onOpen) {
        // identity is passed as both the identity hash and the legacy hash, which RoomOpenHelper
        // compares with the hash stored in the database file.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Statements run in the map's iteration order, which for the LinkedHashMap that
                // both callers pass is insertion order.
                for (String sql : tables.values()) db.execSQL(sql);
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                for (String table : tables.keySet()) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                onOpen.accept(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, identity, identity);
        // The factory opens the file named config.name with this RoomOpenHelper as its callback,
        // so Room's create, upgrade and open handling goes through the delegate above.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    static void clear(SupportSQLiteDatabase db, Map<String, String> tables) {
        db.beginTransaction();
        try {
            // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls back every table, so the clear is all or nothing.
            for (String table : tables.keySet()) db.execSQL("DELETE FROM `" + table + "`");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
