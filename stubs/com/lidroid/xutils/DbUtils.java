// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: a small ORM on the app's
// SQLite database with the calls WifiDbController makes. Tables (see Table) are created on first
// use; opening an older schema version runs the upgrade listener.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.Table;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final String TAG = "DbUtils";

    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * A new DbUtils opens the database on every call, unlike xUtils 2, which keeps one instance
     * per database name; and when the version changes with no listener this stub only sets the new
     * version, where xUtils drops the existing tables.
     */
    public static DbUtils create(Context context, String dbName, int version,
            DbUpgradeListener listener) {
        SQLiteDatabase database = context.getApplicationContext()
                .openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        DbUtils db = new DbUtils(database);
        int old = database.getVersion();
        if (old != version) {
            if (old != 0 && listener != null) {
                listener.onUpgrade(db, old, version);
            }
            database.setVersion(version);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void execNonQuery(String sql) throws DbException {
        exec(sql, new Object[0]);
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Querying a table never used creates it and yields an empty list here, whereas xUtils 2
     * returns null from findAll when the table doesn't exist.
     */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, "");
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /**
     * The generated row id is written back to an auto-id entity here, unlike xUtils 2, whose save
     * leaves the id unset and offers saveBindingId for that.
     */
    public void save(Object entity) throws DbException {
        Table table = table(entity.getClass());
        long rowId = write(table, entity, false);
        if (table.isAutoId() && table.hasNoId(entity)) {
            table.setIdValue(entity, rowId);
        }
    }

    /** Inserts an entity without a key, or replaces the row with the entity's key. */
    public void saveOrUpdate(Object entity) throws DbException {
        Table table = table(entity.getClass());
        if (table.hasNoId(entity)) {
            save(entity);
        } else {
            write(table, entity, true);
        }
    }

    /** Writes the named columns (all when none are named) of the row with the entity's key. */
    public void update(Object entity, String... columns) throws DbException {
        Table table = table(entity.getClass());
        update(entity, WhereBuilder.b(table.getIdName(), "=", table.getIdValue(entity)), columns);
    }

    public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
        Table table = table(entity.getClass());
        ContentValues values = table.toValues(entity, false, columns);
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.tableName).append("\" SET ");
        List<Object> args = new ArrayList<Object>();
        String sep = "";
        for (String key : values.keySet()) {
            sql.append(sep).append('"').append(key).append("\"=?");
            args.add(values.get(key));
            sep = ", ";
        }
        if (args.isEmpty()) {
            return;
        }
        appendWhere(sql, args, where);
        exec(sql.toString(), args.toArray());
    }

    public void updateAll(List<?> entities, String... columns) throws DbException {
        begin();
        try {
            for (Object entity : entities) {
                update(entity, columns);
            }
            success();
        } finally {
            end();
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        Table table = table(entityType);
        StringBuilder sql = new StringBuilder("DELETE FROM \"").append(table.tableName).append('"');
        List<Object> args = new ArrayList<Object>();
        appendWhere(sql, args, where);
        exec(sql.toString(), args.toArray());
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    private Table table(Class<?> entityType) throws DbException {
        Table table = Table.get(this, entityType);
        if (!createdTables.contains(table.tableName)) {
            exec(table.createSql(), new Object[0]);
            createdTables.add(table.tableName);
        }
        return table;
    }

    private long write(Table table, Object entity, boolean replace) throws DbException {
        ContentValues values = table.toValues(entity, true);
        debug((replace ? "REPLACE " : "INSERT ") + table.tableName + " " + values.keySet());
        try {
            long rowId = replace
                    ? database.replaceOrThrow(table.tableName, null, values)
                    : database.insertOrThrow(table.tableName, null, values);
            return rowId;
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        Table table = table(selector.getEntityType());
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.tableName).append('"');
        List<Object> args = new ArrayList<Object>();
        appendWhere(sql, args, selector.getWhere());
        sql.append(limit);
        debug(sql.toString());
        String[] bind = new String[args.size()];
        for (int i = 0; i < bind.length; i++) {
            bind[i] = String.valueOf(args.get(i));
        }
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), bind);
            while (cursor.moveToNext()) {
                list.add((T) table.fromCursor(cursor));
            }
        } catch (SQLiteException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static void appendWhere(StringBuilder sql, List<Object> args, WhereBuilder where) {
        if (where != null && !where.isEmpty()) {
            sql.append(" WHERE ").append(where.getSql());
            args.addAll(where.getArgs());
        }
    }

    private void exec(String sql, Object[] args) throws DbException {
        debug(sql);
        try {
            database.execSQL(sql, args);
        } catch (SQLiteException e) {
            throw new DbException(e);
        }
    }

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void success() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    private void debug(String sql) {
        if (debug) {
            Log.d(TAG, sql);
        }
    }
}
