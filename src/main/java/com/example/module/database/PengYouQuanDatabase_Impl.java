/*
 * Supplies the Room plumbing for PengYouQuanDatabase in the same shape as HuaShuDatabase_Impl,
 * over the one table pengyouquanwenan whose DDL sits in TABLES. createOpenHelper passes that map
 * and the identity string to AssetOpenHelper.create, and clearAllTables empties the table through
 * AssetOpenHelper.clear. dao() creates the DAO once and caches it.
 */
package com.example.module.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.example.module.database.dao.PengYouQuanDao;
import com.example.module.database.dao.PengYouQuanDao_Impl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Written by hand, as Room would generate it, so that the given PengYouQuanDao_Impl is the DAO: opens
 * pengYouQuanWenAn.db (copied from the asset) with the table pengyouquanwenan.
 */
public final class PengYouQuanDatabase_Impl extends PengYouQuanDatabase {
    private static final Map<String, String> TABLES = new LinkedHashMap<>();

    static {
        TABLES.put("pengyouquanwenan", "CREATE TABLE IF NOT EXISTS `pengyouquanwenan` (`id` INTEGER NOT NULL, `Rno` TEXT, `Heading` TEXT, PRIMARY KEY(`id`))");
    }

    private volatile PengYouQuanDao dao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The identity string serves as both the identity hash and the legacy hash. The callback
        // records the opened database and then starts invalidation tracking on it.
        return AssetOpenHelper.create(config, "pengYouQuanWenAn-1", TABLES, db -> {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        });
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker watches only the single table name taken from TABLES, with no shadow tables
        // and no views.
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
        converters.put(PengYouQuanDao.class, PengYouQuanDao_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public PengYouQuanDao dao() {
        // The first check skips the lock once the DAO exists; the second check, under the lock,
        // lets a thread that lost the race reuse the instance already made.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) dao = new PengYouQuanDao_Impl(this);
            }
        }
        return dao;
    }
}
