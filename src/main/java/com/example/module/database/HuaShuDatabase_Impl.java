package com.example.module.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.module.database.dao.HuaShuDao;
import com.example.module.database.dao.HuaShuDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand, as Room would generate it, so that the given HuaShuDao_Impl is the DAO: opens liaoba.db
 * (copied from the asset) at version 1 and accepts its schema, the tables liaoba, test.
 */
public final class HuaShuDatabase_Impl extends HuaShuDatabase {
    private volatile HuaShuDao dao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `liaoba` (`id` INTEGER NOT NULL, `create_time` TEXT, `status` INTEGER NOT NULL, `update_time` TEXT, `kind_fst` TEXT, `kind_scd` TEXT, `title` TEXT, `content` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `test` (`id` INTEGER NOT NULL, `title` TEXT, `time` TEXT, `describ` TEXT, `question` TEXT, `A` TEXT, `B` TEXT, `C` TEXT, `D` TEXT, `img` TEXT, PRIMARY KEY(`id`))");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `liaoba`");
                db.execSQL("DROP TABLE IF EXISTS `test`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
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
        }, "liaoba-1", "liaoba-1");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "liaoba", "test");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM `liaoba`");
            db.execSQL("DELETE FROM `test`");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> converters = new HashMap<>();
        converters.put(HuaShuDao.class, HuaShuDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public HuaShuDao dao() {
        if (dao == null) {
            synchronized (this) {
                if (dao == null) dao = new HuaShuDao_Impl(this);
            }
        }
        return dao;
    }
}
