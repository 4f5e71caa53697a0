/*
 * Supplies the Room plumbing for HuaShuDatabase: its open helper, invalidation tracker, table
 * clearing, type-converter needs and DAO. The static TABLES map holds both tables and their DDL.
 * createOpenHelper passes it to AssetOpenHelper.create and clearAllTables passes it to
 * AssetOpenHelper.clear, while the tracker takes its table names from the map's keys.
 */
package com.example.module.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.module.database.dao.HuaShuDao;
import com.example.module.database.dao.HuaShuDao_Impl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand, as Room would generate it, so that the given HuaShuDao_Impl is the DAO: opens
 * liaoba.db (copied from the asset) with the tables liaoba, test.
 */
public final class HuaShuDatabase_Impl extends HuaShuDatabase {
    /**
     * Because this is a LinkedHashMap, liaoba stays before test, and that is the order in which
     * the tables are created and dropped.
     */
    private static final Map<String, String> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("liaoba", "CREATE TABLE IF NOT EXISTS `liaoba` (`id` INTEGER NOT NULL, `create_time` TEXT, `status` INTEGER NOT NULL, `update_time` TEXT, `kind_fst` TEXT, `kind_scd` TEXT, `title` TEXT, `content` TEXT, PRIMARY KEY(`id`))");
        TABLES.put("test", "CREATE TABLE IF NOT EXISTS `test` (`id` INTEGER NOT NULL, `title` TEXT, `time` TEXT, `describ` TEXT, `question` TEXT, `A` TEXT, `B` TEXT, `C` TEXT, `D` TEXT, `img` TEXT, PRIMARY KEY(`id`))");
    }

    private volatile HuaShuDao dao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // In the open callback, mDatabase is assigned before internalInitInvalidationTracker(db),
        // so the RoomDatabase holds the opened database before tracking starts on it.
        return AssetOpenHelper.create(config, "liaoba-1", TABLES, db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        });
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; the varargs are the table names
        // from TABLES, so the tracker observes liaoba and test.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES.keySet().toArray(new String[0]));
    }

    @Override
    public void clearAllTables() {
        AssetOpenHelper.clear(getOpenHelper().getWritableDatabase(), TABLES);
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
        // Double-checked locking: the volatile field makes the single DAO visible to every thread,
        // and the second check under the lock stops two racing threads from each creating one.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) dao = new HuaShuDao_Impl(this);
            }
        }
        return dao;
    }
}
