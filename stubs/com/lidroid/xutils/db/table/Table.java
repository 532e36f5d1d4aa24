// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: how an entity class maps
// to a table. The table is named after the class; every instance field that is neither static nor
// transient is a column of the same name; a field named "id" or "_id" is the key, and an int or
// long key is filled in by SQLite.
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table {

    private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

    public final String tableName;
    private final Class<?> entityType;
    private final List<Field> columns = new ArrayList<Field>();
    private Field id;

    private Table(Class<?> entityType) {
        this.entityType = entityType;
        // The name here always comes from the class name, with dots turned into underscores,
        // whereas xUtils 2 first uses the name given in a @Table annotation when the class has
        // one.
        this.tableName = entityType.getName().replace('.', '_');
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                columns.add(f);
                // Only a field named id or _id becomes the key here, whereas xUtils 2 first takes
                // a field carrying its @Id annotation and falls back to these names only when no
                // field has it.
                if (id == null && ("id".equals(f.getName()) || "_id".equals(f.getName()))) {
                    id = f;
                }
            }
        }
        if (id == null) {
            throw new IllegalArgumentException(entityType + " has no id field");
        }
    }

    /**
     * The db argument is ignored here, so one Table per class is cached for the whole process,
     * whereas xUtils 2 keys its cache by the database name together with the class.
     */
    public static synchronized Table get(DbUtils db, Class<?> entityType) {
        Table table = TABLES.get(entityType);
        if (table == null) {
            table = new Table(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    public String getIdName() {
        return id.getName();
    }

    public boolean isAutoId() {
        Class<?> t = id.getType();
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    public Object getIdValue(Object entity) {
        try {
            return id.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when the key is still unset: null, or 0 for a key SQLite fills in. */
    public boolean hasNoId(Object entity) {
        Object value = getIdValue(entity);
        return value == null || (isAutoId() && ((Number) value).longValue() == 0);
    }

    public void setIdValue(Object entity, long value) {
        try {
            Class<?> t = id.getType();
            id.set(entity, t == int.class || t == Integer.class ? (Object) (int) value : (Object) value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        String sep = "";
        for (Field f : columns) {
            sql.append(sep).append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f == id) {
                sql.append(isAutoId() ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            sep = ", ";
        }
        return sql.append(')').toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    /**
     * The entity's values, for the named columns (all when none are named). The key goes in only
     * when withId is set and it has a value.
     */
    public ContentValues toValues(Object entity, boolean withId, String... names) {
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            if (f == id ? !withId || hasNoId(entity) : !named(f.getName(), names)) {
                continue;
            }
            Object v;
            try {
                v = f.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            String n = f.getName();
            if (v == null) {
                values.putNull(n);
            } else if (v instanceof Boolean) {
                values.put(n, (Boolean) v ? 1 : 0);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(n, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(n, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                values.put(n, (byte[]) v);
            } else {
                values.put(n, v.toString());
            }
        }
        return values;
    }

    private static boolean named(String name, String[] names) {
        if (names == null || names.length == 0) {
            return true;
        }
        for (String n : names) {
            if (name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    /** A new entity filled from the cursor's current row. */
    public Object fromCursor(Cursor cursor) {
        try {
            java.lang.reflect.Constructor<?> c = entityType.getDeclaredConstructor();
            c.setAccessible(true);
            Object entity = c.newInstance();
            for (Field f : columns) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                f.set(entity, read(cursor, i, f.getType()));
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        boolean isNull = cursor.isNull(i);
        if (t == int.class || t == Integer.class) {
            return isNull ? (t == int.class ? 0 : null) : cursor.getInt(i);
        }
        if (t == long.class || t == Long.class) {
            return isNull ? (t == long.class ? 0L : null) : cursor.getLong(i);
        }
        if (t == short.class || t == Short.class) {
            return isNull ? (t == short.class ? (short) 0 : null) : cursor.getShort(i);
        }
        if (t == boolean.class || t == Boolean.class) {
            return isNull ? (t == boolean.class ? false : null) : cursor.getInt(i) != 0;
        }
        if (t == double.class || t == Double.class) {
            return isNull ? (t == double.class ? 0d : null) : cursor.getDouble(i);
        }
        if (t == float.class || t == Float.class) {
            return isNull ? (t == float.class ? 0f : null) : cursor.getFloat(i);
        }
        if (t == byte[].class) {
            return isNull ? null : cursor.getBlob(i);
        }
        return isNull ? null : cursor.getString(i);
    }
}
