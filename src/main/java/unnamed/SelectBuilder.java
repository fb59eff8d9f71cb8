/*
 * Assembles an SQL SELECT string for one table. Where, order, limit, offset and join calls are
 * forwarded to a QueryBuilder, and every setter returns this so calls can be chained. The column
 * list, group-by text and having expression are stored here, and toString combines them with the
 * query's table name, where expression, order list, limit and offset in SELECT, FROM, WHERE, GROUP
 * BY, HAVING, ORDER BY, LIMIT order.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 构造查询语句。
 */
public class SelectBuilder {

    /**
     * Owns the table name, where expression, order list, limit and offset that toString reads.
     */
    public QueryBuilder query;

    public String[] columns;

    public String groupBy;

    /**
     * Printed by toString only when groupBy is non-empty.
     */
    public QueryExpression having;

    public SelectBuilder(Class<?> table) {
        query = QueryBuilder.create(table);
    }

    /**
     * Columns stay null here, so the select list falls back to groupBy.
     */
    public SelectBuilder(QueryBuilder query, String groupBy) {
        this.query = query;
        this.groupBy = groupBy;
    }

    /**
     * groupBy stays null, so no GROUP BY or HAVING is printed unless setGroupBy is called.
     */
    public SelectBuilder(QueryBuilder query, String[] columns) {
        this.query = query;
        this.columns = columns;
    }

    public static SelectBuilder create(Class<?> table) {
        return new SelectBuilder(table);
    }

    public SelectBuilder where(QueryExpression conditions) {
        query.where(conditions);
        return this;
    }

    /**
     * 设置查询分组字段。
     */
    public SelectBuilder setGroupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    /**
     * 设置Having部分。
     */
    public SelectBuilder setHaving(QueryExpression value) {
        this.having = value;
        return this;
    }

    public SelectBuilder setLimit(int value) {
        query.setLimit(value);
        return this;
    }

    public SelectBuilder setOffset(int value) {
        query.setOffset(value);
        return this;
    }

    public SelectBuilder addOrderBy(QueryExpression m) {
        query.addOrderBy(m);
        return this;
    }

    /**
     * 设置只需要查询的字段。
     */
    public SelectBuilder setColumns(String... columns) {
        this.columns = columns;
        return this;
    }

    /**
     * Goes to the query's own having list; toString prints only the having field set through
     * setHaving.
     */
    public SelectBuilder addHaving(QueryExpression m) {
        query.addHaving(m);
        return this;
    }

    public SelectBuilder whereEqual(String qualifier, String column, Object value) {
        query.whereEqual(qualifier, column, value);
        return this;
    }

    public SelectBuilder whereOr(String qualifier, String column, Object value) {
        query.whereOr(qualifier, column, value);
        return this;
    }

    public SelectBuilder havingEqual(String qualifier, String column, Object value) {
        query.havingEqual(qualifier, column, value);
        return this;
    }

    public SelectBuilder join(String table) {
        query.join(table);
        return this;
    }

    public SelectBuilder orderByColumn(String column) {
        query.orderByColumn(column);
        return this;
    }

    public SelectBuilder orderByDesc(String qualifier, boolean desc) {
        query.orderByDesc(qualifier, desc);
        return this;
    }

    public SelectBuilder havingOr(String qualifier, String column, Object value) {
        query.havingOr(qualifier, column, value);
        return this;
    }

    public Class<?> getTable() {
        return query.getTable();
    }


    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT ");
        // Each column gets a trailing comma and the last one is removed, so columns a and b give
        // "SELECT a,b". Without columns the group-by text becomes the select list, as in "SELECT
        // type" when groupBy is "type", and with neither it is "*".
        if (columns != null && columns.length > 0) {
            for (int i = 0; i < columns.length; i++) {
                buffer.append(columns[i]);
                buffer.append(",");
            }
            buffer.deleteCharAt(buffer.length() - 1);
        } else if (!TextUtils.isEmpty(groupBy)) {
            buffer.append(groupBy);
        } else {
            buffer.append("*");
        }
        buffer.append(" FROM ");
        buffer.append(query.tableName);

        // A null or empty where expression adds no WHERE clause.
        if (query.whereExpression != null && query.whereExpression.size() > 0) {
            buffer.append(" WHERE ");
            buffer.append(query.whereExpression.toString());
        }

        if (!TextUtils.isEmpty(groupBy)) {
            buffer.append(" GROUP BY ");
            buffer.append(groupBy);

            if (having != null && having.size() > 0) {
                buffer.append(" HAVING ");
                buffer.append(having.toString());
            }
        }

        // Entries share one prefix and are joined by commas, so entries x and y produce " ORDER BY x,y".
        if (query.orderByList != null)
            for (int i = 0; i < query.orderByList.size(); i++) {
                buffer.append(i == 0 ? " ORDER BY " : ",");
                buffer.append(query.orderByList.get(i).toString());
            }

        // LIMIT and OFFSET are printed only for a positive limit, so an offset alone is dropped;
        // limit 10 with offset 0 gives " LIMIT 10 OFFSET 0".
        if (query.limit > 0) {
            buffer.append(" LIMIT ");
            buffer.append(query.limit);
            buffer.append(" OFFSET ");
            buffer.append(query.offset);
        }
        return buffer.toString();
    }

}
