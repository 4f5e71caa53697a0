/*
 * Runs fixed read-only SQL queries against the liaoba and test tables and turns each result row
 * into an entity object, delivering the list through a Kotlin continuation. Every getter follows
 * the same path. It acquires a pooled RoomSQLiteQuery, binds any argument, creates a
 * CancellationSignal, and hands a Callable to CoroutinesRoom.execute, which runs it and resumes
 * the continuation with the list. Inside the Callable, column indexes are resolved once by name,
 * the cursor is walked row by row into entities, and the cursor and query are cleaned up in a
 * finally block. The only state the getters share is the RoomDatabase given to the constructor.
 */
package com.example.module.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.example.module.database.entity.HuaShuEntity;
import com.example.module.database.entity.LoveTestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Each getter is the compiled form of a Kotlin suspend function. The Object it returns is either
 * the finished list or the coroutine-suspended marker, and callers receive the actual list through
 * the continuation.
 */
public final class HuaShuDao_Impl implements HuaShuDao {
    /**
     * The one database handle that every query in this class opens its cursor through. It is only
     * stored here, never created or closed, so its lifetime belongs to whoever passed it in.
     */
    private final RoomDatabase database;

    /**
     * The constructor only stores the handle. No query runs until a getter is called, so building
     * this object does not touch the database.
     */
    public HuaShuDao_Impl(final RoomDatabase database) {
        this.database = database;
    }

    /**
     * Loads every row of liaoba with no filter. Because the SQL has no ORDER BY, rows come back in
     * whatever order SQLite produces. An empty table gives an empty list, not null.
     */
    @Override
    public Object getLiaoBaData(final Continuation<? super List<HuaShuEntity>> continuation) {
        final String resSql = "SELECT * FROM liaoba";
        // The second argument is the bind-argument count. It must equal the number of '?'
        // placeholders in the SQL, and here there are none.
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 0);
        // The signal ties the query to the coroutine, so a cancelled caller can abort the read
        // instead of waiting for it to finish.
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        // Passing false means the Callable is not wrapped in a transaction. Each getter issues a
        // single SELECT, and its result goes to the continuation passed as the last argument.
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<HuaShuEntity>>() {
                    @Override
                    public List<HuaShuEntity> call() throws Exception {
                        // Runs the statement against the shared database. The returned cursor
                        // holds resources until it is closed, which the finally block below
                        // guarantees on both the normal and the exception path.
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            // Each index is looked up by name once, before the loop, so the
                            // per-row reads use fixed integer positions. getColumnIndexOrThrow
                            // throws if a name is absent, which fails the whole call instead of
                            // returning rows with missing fields.
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "create_time");
                            final int statusIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "status");
                            final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "update_time");
                            final int kindFstIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_fst");
                            final int kindScdIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_scd");
                            final int titleIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "title");
                            final int contentIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "content");
                            // Presizing to getCount avoids regrowth while filling: a cursor with
                            // 40 rows gives an ArrayList of capacity 40 that the loop fills
                            // exactly.
                            final List<HuaShuEntity> resList = new ArrayList<>(resCursor.getCount());

                            // The cursor starts before the first row, so the first moveToNext
                            // lands on row 0. The loop ends when moveToNext returns false, and a
                            // zero-row result skips the body entirely.
                            while (resCursor.moveToNext()) {
                                final int id = resCursor.getInt(idIndex);
                                final String createTime = resCursor.getString(createTimeIndex);
                                final int status = resCursor.getInt(statusIndex);
                                final String updateTime = resCursor.getString(updateTimeIndex);
                                final String kindFst = resCursor.getString(kindFstIndex);
                                final String kindScd = resCursor.getString(kindScdIndex);
                                final String title = resCursor.getString(titleIndex);
                                final String content = resCursor.getString(contentIndex);
                                // The arguments must follow the HuaShuEntity constructor order:
                                // id, create_time, status, update_time, kind_fst, kind_scd, title,
                                // content. Swapping two String columns would still compile but
                                // would put data in the wrong field.
                                HuaShuEntity _item = new HuaShuEntity(id, createTime, status, updateTime, kindFst, kindScd, title, content);
                                resList.add(_item);
                            }
                            // The return value is computed before the finally block runs, but the
                            // finally block still runs before the method exits. The cursor is
                            // therefore closed only after the list is fully built.
                            return resList;
                        } finally {
                            // The cursor is closed before the statement is released, and both
                            // steps run even when a column lookup or a row read throws.
                            resCursor.close();
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Uses the same eight-column mapping as getLiaoBaData, but keeps only rows whose kind_fst
     * exactly equals the literal in the SQL. A stored value with extra spaces or a different
     * spelling does not match.
     */
    @Override
    public Object getLiaoTianGongLueData(final Continuation<? super List<HuaShuEntity>> continuation) {
        // The filter value is written directly into the SQL text rather than bound as an argument,
        // which is why the query below is acquired with zero arguments.
        final String resSql = "SELECT * FROM liaoba WHERE kind_fst = '聊天攻略' ";
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 0);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<HuaShuEntity>>() {
                    @Override
                    public List<HuaShuEntity> call() throws Exception {
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            // Column lookups are by name, so they stay correct even if the table's
                            // column order changes. Only the names must stay the same.
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "create_time");
                            final int statusIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "status");
                            final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "update_time");
                            final int kindFstIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_fst");
                            final int kindScdIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_scd");
                            final int titleIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "title");
                            final int contentIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "content");
                            // Row order is unspecified because there is no ORDER BY. A caller that
                            // needs a stable order has to sort the returned list itself.
                            final List<HuaShuEntity> resList = new ArrayList<>(resCursor.getCount());
                            while (resCursor.moveToNext()) {
                                final int id;
                                id = resCursor.getInt(idIndex);
                                final String createTime;
                                createTime = resCursor.getString(createTimeIndex);
                                final int status;
                                status = resCursor.getInt(statusIndex);
                                final String updateTime;
                                updateTime = resCursor.getString(updateTimeIndex);
                                final String kindFst;
                                kindFst = resCursor.getString(kindFstIndex);
                                final String kindScd;
                                kindScd = resCursor.getString(kindScdIndex);
                                final String title;
                                title = resCursor.getString(titleIndex);
                                final String content;
                                content = resCursor.getString(contentIndex);
                                // The mapping is identical to getLiaoBaData. Any change to
                                // HuaShuEntity's constructor must be applied to every getter that
                                // builds one.
                                HuaShuEntity _item = new HuaShuEntity(id, createTime, status, updateTime, kindFst, kindScd, title, content);
                                resList.add(_item);
                            }
                            return resList;
                        } finally {
                            // The cursor is closed on every exit path, including a failed
                            // getString, so no cursor outlives the call.
                            resCursor.close();
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Returns rows whose title contains titleLike anywhere in it. With titleLike "abc", the
     * pattern becomes '%abc%', which matches both "xabcx" and "abc". An empty string becomes '%%',
     * which matches every non-null title.
     */
    @Override
    public Object getSearchData(final String titleLike,
                                final Continuation<? super List<HuaShuEntity>> continuation) {
        // The wildcards are concatenated around the bound value inside SQL, so a '%' or '_' inside
        // titleLike also acts as a wildcard. SQLite's LIKE ignores case for ASCII letters by
        // default.
        final String resSql = "SELECT * FROM liaoba WHERE title LIKE '%' || ? || '%'";
        // The 1 matches the single '?' in the SQL. Binding must happen before execute, because the
        // Callable reads resStatement later on another thread.
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 1);
        // Bind indexes are 1-based, following SQLite. Index 1 refers to the only placeholder in
        // the pattern.
        int _argIndex = 1;
        resStatement.bindString(_argIndex, titleLike);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<HuaShuEntity>>() {
                    @Override
                    public List<HuaShuEntity> call() throws Exception {
                        // By the time this runs, resStatement already carries the bound search
                        // string.
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "create_time");
                            final int statusIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "status");
                            final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "update_time");
                            final int kindFstIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_fst");
                            final int kindScdIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_scd");
                            final int titleIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "title");
                            final int contentIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "content");
                            // The list holds exactly the matching rows; a search with no match
                            // yields an empty list.
                            final List<HuaShuEntity> resList = new ArrayList<>(resCursor.getCount());
                            while (resCursor.moveToNext()) {
                                final int id;
                                id = resCursor.getInt(idIndex);
                                final String createTime;
                                createTime = resCursor.getString(createTimeIndex);
                                final int status;
                                status = resCursor.getInt(statusIndex);
                                final String updateTime;
                                updateTime = resCursor.getString(updateTimeIndex);
                                final String kindFst;
                                kindFst = resCursor.getString(kindFstIndex);
                                final String kindScd;
                                kindScd = resCursor.getString(kindScdIndex);
                                final String title;
                                title = resCursor.getString(titleIndex);
                                final String content;
                                content = resCursor.getString(contentIndex);
                                // Matched rows map through the same constructor order as the
                                // unfiltered getters.
                                HuaShuEntity _item = new HuaShuEntity(id, createTime, status, updateTime, kindFst, kindScd, title, content);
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
     * Another fixed kind_fst filter over liaoba, using the same column mapping as
     * getLiaoTianGongLueData. Only the literal in the SQL differs.
     */
    @Override
    public Object getTuoDanJiaoChengData(final Continuation<? super List<HuaShuEntity>> continuation) {
        // The trailing space sits outside the quoted literal, so it does not change the compared
        // value.
        final String resSql = "SELECT * FROM liaoba WHERE kind_fst = '脱单教程' ";
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 0);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<HuaShuEntity>>() {
                    @Override
                    public List<HuaShuEntity> call() throws Exception {
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            // A missing column makes getColumnIndexOrThrow throw here, before any
                            // row is read, and the finally block still closes the cursor.
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "create_time");
                            final int statusIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "status");
                            final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "update_time");
                            final int kindFstIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_fst");
                            final int kindScdIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_scd");
                            final int titleIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "title");
                            final int contentIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "content");
                            // The capacity comes from getCount, which counts only the rows that
                            // passed the kind_fst filter.
                            final List<HuaShuEntity> resList = new ArrayList<>(resCursor.getCount());
                            while (resCursor.moveToNext()) {
                                final int id;
                                id = resCursor.getInt(idIndex);
                                final String createTime;
                                createTime = resCursor.getString(createTimeIndex);
                                final int status;
                                status = resCursor.getInt(statusIndex);
                                final String updateTime;
                                updateTime = resCursor.getString(updateTimeIndex);
                                final String kindFst;
                                kindFst = resCursor.getString(kindFstIndex);
                                final String kindScd;
                                kindScd = resCursor.getString(kindScdIndex);
                                final String title;
                                title = resCursor.getString(titleIndex);
                                final String content;
                                content = resCursor.getString(contentIndex);
                                // Each row produces a new HuaShuEntity, so two calls never share
                                // entity instances.
                                HuaShuEntity _item = new HuaShuEntity(id, createTime, status, updateTime, kindFst, kindScd, title, content);
                                resList.add(_item);
                            }
                            return resList;
                        } finally {
                            resCursor.close();
                            // Releasing the query lets the pool reuse it. resStatement must not be
                            // touched after this line.
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Another exact kind_fst filter with its own literal. The read path, mapping and cleanup are
     * the same as the other filtered getters.
     */
    @Override
    public Object getWanHuiZhuanQuData(final Continuation<? super List<HuaShuEntity>> continuation) {
        final String resSql = "SELECT * FROM liaoba WHERE kind_fst = '挽回专区' ";
        // Zero arguments, because the filter value is inline in the SQL text.
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 0);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<HuaShuEntity>>() {
                    @Override
                    public List<HuaShuEntity> call() throws Exception {
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "create_time");
                            final int statusIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "status");
                            final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "update_time");
                            final int kindFstIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_fst");
                            final int kindScdIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_scd");
                            final int titleIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "title");
                            final int contentIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "content");
                            // An empty category leaves getCount at 0, giving an empty list of
                            // capacity 0.
                            final List<HuaShuEntity> resList = new ArrayList<>(resCursor.getCount());
                            while (resCursor.moveToNext()) {
                                final int id;
                                id = resCursor.getInt(idIndex);
                                final String createTime;
                                createTime = resCursor.getString(createTimeIndex);
                                final int status;
                                status = resCursor.getInt(statusIndex);
                                final String updateTime;
                                updateTime = resCursor.getString(updateTimeIndex);
                                final String kindFst;
                                kindFst = resCursor.getString(kindFstIndex);
                                final String kindScd;
                                kindScd = resCursor.getString(kindScdIndex);
                                final String title;
                                title = resCursor.getString(titleIndex);
                                final String content;
                                content = resCursor.getString(contentIndex);
                                HuaShuEntity _item = new HuaShuEntity(id, createTime, status, updateTime, kindFst, kindScd, title, content);
                                resList.add(_item);
                            }
                            return resList;
                        } finally {
                            // The cleanup order is the same as in the other getters: cursor first,
                            // then the pooled statement.
                            resCursor.close();
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Another exact kind_fst filter over liaoba. It differs from the other category getters only
     * in the literal it compares against.
     */
    @Override
    public Object getQingGanZhuanQuData(final Continuation<? super List<HuaShuEntity>> continuation) {
        final String resSql = "SELECT * FROM liaoba WHERE kind_fst = '情感专区' ";
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 0);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        // Like every getter here, it runs without a transaction, with cancellation tied to the
        // caller's coroutine.
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<HuaShuEntity>>() {
                    @Override
                    public List<HuaShuEntity> call() throws Exception {
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int createTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "create_time");
                            final int statusIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "status");
                            final int updateTimeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "update_time");
                            final int kindFstIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_fst");
                            final int kindScdIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "kind_scd");
                            final int titleIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "title");
                            final int contentIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "content");
                            // The list is sized from getCount, which counts only rows in the
                            // chosen category.
                            final List<HuaShuEntity> resList = new ArrayList<>(resCursor.getCount());
                            while (resCursor.moveToNext()) {
                                final int id;
                                id = resCursor.getInt(idIndex);
                                final String createTime;
                                createTime = resCursor.getString(createTimeIndex);
                                final int status;
                                status = resCursor.getInt(statusIndex);
                                final String updateTime;
                                updateTime = resCursor.getString(updateTimeIndex);
                                final String kindFst;
                                kindFst = resCursor.getString(kindFstIndex);
                                final String kindScd;
                                kindScd = resCursor.getString(kindScdIndex);
                                final String title;
                                title = resCursor.getString(titleIndex);
                                final String content;
                                content = resCursor.getString(contentIndex);
                                HuaShuEntity _item = new HuaShuEntity(id, createTime, status, updateTime, kindFst, kindScd, title, content);
                                resList.add(_item);
                            }
                            // Because no ORDER BY is given, rows come back in whatever order
                            // SQLite produces, which may change after table updates.
                            return resList;
                        } finally {
                            resCursor.close();
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Reads every row of the separate test table into LoveTestEntity objects. It maps ten columns
     * instead of the eight used for liaoba, and like getLiaoBaData it has no filter and no ORDER
     * BY.
     */
    @Override
    public Object getLoveTestData(final Continuation<? super List<LoveTestEntity>> continuation) {
        final String resSql = "SELECT * FROM test";
        final RoomSQLiteQuery resStatement = RoomSQLiteQuery.acquire(resSql, 0);
        final CancellationSignal resCancel = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, resCancel,
                new Callable<List<LoveTestEntity>>() {
                    @Override
                    public List<LoveTestEntity> call() throws Exception {
                        final Cursor resCursor = DBUtil.query(database, resStatement, false, null);
                        try {
                            // The test table has its own column set. None of the liaoba column
                            // names are looked up here.
                            final int idIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "id");
                            final int titleIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "title");
                            final int timeIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "time");
                            final int describIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "describ");
                            final int questionIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "question");
                            // The four option columns are looked up by their exact single-letter
                            // names, A through D.
                            final int aIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "A");
                            final int bIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "B");
                            final int cIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "C");
                            final int dIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "D");
                            final int imgIndex = CursorUtil.getColumnIndexOrThrow(resCursor, "img");
                            // Presized to the row count, so the loop below fills the list without
                            // regrowth.
                            final List<LoveTestEntity> resList = new ArrayList<>(resCursor.getCount());
                            while (resCursor.moveToNext()) {
                                final int id;
                                id = resCursor.getInt(idIndex);
                                final String title;
                                title = resCursor.getString(titleIndex);
                                final String time;
                                time = resCursor.getString(timeIndex);
                                final String describ;
                                describ = resCursor.getString(describIndex);
                                final String question;
                                question = resCursor.getString(questionIndex);
                                final String a;
                                a = resCursor.getString(aIndex);
                                final String b;
                                b = resCursor.getString(bIndex);
                                final String c;
                                c = resCursor.getString(cIndex);
                                final String d;
                                d = resCursor.getString(dIndex);
                                final String img;
                                img = resCursor.getString(imgIndex);
                                // The constructor order is id, title, time, describ, question,
                                // then A, B, C, D, then img. It must be kept in step with
                                // LoveTestEntity.
                                LoveTestEntity _item = new LoveTestEntity(id, title, time, describ, question, a, b, c, d, img);
                                resList.add(_item);
                            }
                            return resList;
                        } finally {
                            // As in the other getters, both the cursor and the pooled query are
                            // released even if mapping throws partway through.
                            resCursor.close();
                            resStatement.release();
                        }
                    }
                }, continuation);
    }

    /**
     * Returns an empty list because every mapped column in this class is read with getInt or
     * getString. No TypeConverter classes are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
