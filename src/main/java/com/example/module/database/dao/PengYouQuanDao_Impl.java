/*
 * Reads rows from the pengyouquanwenan table in a fresh random order and maps each row's id, Rno
 * and Heading into PengYouQuanEntity objects, delivered through a Kotlin continuation. Callers can
 * ask for all rows, for rows whose Heading contains a string, or for one row whose Rno contains a
 * string. Each method acquires a pooled query, binds the search text if it takes one, and hands a
 * Callable to CoroutinesRoom.execute. That Callable walks the cursor and closes it, and releases
 * the query, in a finally block.
 */
package com.example.module.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.example.module.database.entity.PengYouQuanEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Read-only queries over the pengyouquanwenan table. Every method returns rows in random order, so
 * two calls with equal arguments can return different orderings.
 */
public final class PengYouQuanDao_Impl implements PengYouQuanDao {
    /**
     * The shared database handle used by all three queries. It is stored, never opened or closed
     * here.
     */
    private final RoomDatabase database;

    public PengYouQuanDao_Impl(final RoomDatabase database) {
        this.database = database;
    }

    /**
     * Returns all rows.
     */
    @Override
    public Object getData(final Continuation<? super List<PengYouQuanEntity>> continuation) {
        // random() yields a new key for each row on each call, so the whole table is read and
        // sorted every time. The cost grows with table size.
        final String resSql =  "SELECT * FROM pengyouquanwenan order by random()";
        // Zero arguments, because this SQL has no placeholder.
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 0);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<PengYouQuanEntity>>() {
                    @Override
                    public List<PengYouQuanEntity> call() throws Exception {
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            // The names are matched with their capital letters as spelled, "Rno"
                            // and "Heading".
                            final int rnoIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "Rno");
                            final int headingIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "Heading");
                            // Only three columns are mapped here. Any other column in
                            // pengyouquanwenan is read by SELECT * but ignored.
                            final List<PengYouQuanEntity> resList = new ArrayList<>(resCursor.getCount());
                            // Each row becomes a new entity in the randomised order the cursor
                            // returns.
                            while (resCursor.moveToNext()) {
                                final int id = resCursor.getInt(idIndex);
                                final String rno = resCursor.getString(rnoIndex);
                                final String heading = resCursor.getString(headingIndex);
                                PengYouQuanEntity _item = new PengYouQuanEntity(id, rno, heading);
                                resList.add(_item);
                            }
                            return resList;
                        } finally {
                            resCursor.close();
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Rows whose Heading contains the value, bound as a parameter; an empty value matches all.
     */
    @Override
    public Object getData(final String classfy,
                          final Continuation<? super List<PengYouQuanEntity>> continuation) {
        // With classfy "abc", the pattern becomes '%abc%'. Because the value is bound, quotes in
        // it cannot alter the SQL, but '%' and '_' inside it still act as LIKE wildcards.
        final String resSql =  "SELECT * FROM pengyouquanwenan where Heading LIKE '%' || ? || '%' order by random()";
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 1);
        // Bind indexes start at 1, matching the single '?' placeholder.
        int _argIndex = 1;
        resStatement.bindString(_argIndex, classfy);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<PengYouQuanEntity>>() {
                    @Override
                    public List<PengYouQuanEntity> call() throws Exception {
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int rnoIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "Rno");
                            final int headingIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "Heading");
                            final List<PengYouQuanEntity> resList = new ArrayList<>(resCursor.getCount());
                            // No match leaves the cursor empty, and an empty list is returned.
                            while (resCursor.moveToNext()) {
                                final int id;
                                id = resCursor.getInt(idIndex);
                                final String rno;
                                rno = resCursor.getString(rnoIndex);
                                final String heading;
                                heading = resCursor.getString(headingIndex);
                                // The constructor order is id, Rno, Heading.
                                PengYouQuanEntity _item = new PengYouQuanEntity(id, rno, heading);
                                resList.add(_item);
                            }
                            return resList;
                        } finally {
                            resCursor.close();
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Returns a list of at most one random row whose Rno contains the value: empty when none match,
     * never longer than one.
     */
    @Override
    public Object getDataOne(final String classfy,
                             final Continuation<? super List<PengYouQuanEntity>> continuation) {
        // "limit 0,1" is SQLite's offset-then-count form: skip 0 rows and take 1. The one row
        // returned is whichever match sorted first by its random key on this call.
        final String resSql = "SELECT * FROM pengyouquanwenan where Rno LIKE '%' || ? || '%' order by random() limit 0,1";
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 1);
        int _argIndex = 1;
        // The bound value goes into the Rno pattern, unlike the previous method, which searches
        // Heading.
        resStatement.bindString(_argIndex, classfy);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<PengYouQuanEntity>>() {
                    @Override
                    public List<PengYouQuanEntity> call() throws Exception {
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int rnoIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "Rno");
                            final int headingIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "Heading");
                            // getCount here is 0 or 1, so the list is created with capacity 0 or
                            // 1.
                            final List<PengYouQuanEntity> resList = new ArrayList<>(resCursor.getCount());
                            while (resCursor.moveToNext()) {
                                final int id;
                                id = resCursor.getInt(idIndex);
                                final String rno;
                                rno = resCursor.getString(rnoIndex);
                                final String heading;
                                heading = resCursor.getString(headingIndex);
                                PengYouQuanEntity _item = new PengYouQuanEntity(id, rno, heading);
                                resList.add(_item);
                            }
                            return resList;
                        } finally {
                            resCursor.close();
                            // Releasing returns the query to Room's pool, so it must not be used
                            // after this point.
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Empty because only getInt and getString are used, so this DAO needs no TypeConverter
     * classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
