// Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: a WHERE clause built from
// (column, operator, value) terms. Values go out as bind arguments; "=" null and "!=" null become
// IS NULL and IS NOT NULL.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String column, String op, Object value) {
        return new WhereBuilder().append(null, column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append("AND", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append("OR", column, op, value);
    }

    /** Adds another builder's clause, in brackets. */
    public WhereBuilder and(WhereBuilder group) {
        if (group.sql.length() > 0) {
            connect("AND").append('(').append(group.sql).append(')');
            args.addAll(group.args);
        }
        return this;
    }

    private StringBuilder connect(String connector) {
        if (sql.length() > 0 && connector != null) {
            sql.append(' ').append(connector).append(' ');
        }
        return sql;
    }

    private WhereBuilder append(String connector, String column, String op, Object value) {
        StringBuilder s = connect(connector).append('"').append(column).append('"');
        if (value == null && ("=".equals(op) || "==".equals(op))) {
            s.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            s.append(" IS NOT NULL");
        } else {
            // Every other operator, IN and BETWEEN included, gets a single ? and one bind argument
            // here, whereas xUtils 2 expands an IN list or a BETWEEN pair into its separate
            // values.
            s.append(' ').append(op).append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
        return this;
    }

    public boolean isEmpty() {
        return sql.length() == 0;
    }

    public String getSql() {
        return sql.toString();
    }

    public List<Object> getArgs() {
        return args;
    }
}
