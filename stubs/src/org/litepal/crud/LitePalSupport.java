// Stand-in for LitePal's model base class (ORM, not served by any registry): save and update rows by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LitePalSupport {

    // <owner>_id columns this object was listed under; written on its next save or update
    private final Map<String, Long> owners = new HashMap<>();

    public boolean isSaved() {
        return rowId() > 0;
    }

    /** Inserts, or updates once saved; then links every model listed in its List fields to this row. */
    public boolean save() {
        String table = LitePal.table(getClass());
        if (isSaved()) {
            if (update(rowId()) == 0) return false;
        } else {
            long id = LitePal.getDatabase().insert(table, null, values(table));
            if (id == -1) return false;
            setRowId(id);
        }
        for (Field f : getClass().getDeclaredFields()) {
            if (f.getType() != List.class || !(f.getGenericType() instanceof ParameterizedType)
                    || !LitePalSupport.class.isAssignableFrom((Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0])) {
                continue;
            }
            List<?> list = (List<?>) get(f);
            if (list == null) continue;
            for (Object o : list) {
                LitePalSupport model = (LitePalSupport) o;
                model.owners.put(table + "_id", rowId());
                if (!model.isSaved()) continue;
                ContentValues link = new ContentValues();
                link.put(table + "_id", rowId());
                LitePal.getDatabase().update(LitePal.table(model.getClass()), link, "id=?",
                        new String[]{String.valueOf(model.rowId())});
            }
        }
        return true;
    }

    /** Writes this object's columns (not its id) into the row with the given id. */
    public int update(long id) {
        String table = LitePal.table(getClass());
        // Every mapped field is written, with zeros and nulls included, whereas LitePal's
        // update(long) skips fields still at their default values unless setToDefault named them.
        return LitePal.getDatabase().update(table, values(table), "id=?", new String[]{String.valueOf(id)});
    }

    private ContentValues values(String table) {
        SQLiteDatabase db = LitePal.getDatabase();
        List<String> columns;
        try (Cursor cursor = db.query(table, null, null, null, null, null, null, "0")) {
            columns = Arrays.asList(cursor.getColumnNames());
        }
        ContentValues values = new ContentValues();
        for (Field f : getClass().getDeclaredFields()) {
            if (!columns.contains(f.getName()) || f.getName().equals("id")) continue;
            Object v = get(f);
            if (v == null) values.putNull(f.getName());
            else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v);
            else if (v instanceof Float || v instanceof Double) values.put(f.getName(), ((Number) v).doubleValue());
            else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
            else values.put(f.getName(), v.toString());
        }
        for (Map.Entry<String, Long> e : owners.entrySet()) values.put(e.getKey(), e.getValue());
        return values;
    }

    /**
     * The row id is read from a field named id that the subclass declares, and a class without one
     * throws here, whereas LitePal keeps the id in the base class.
     */
    private long rowId() {
        try {
            return ((Number) get(getClass().getDeclaredField("id"))).longValue();
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setRowId(long id) {
        try {
            Field f = getClass().getDeclaredField("id");
            f.setAccessible(true);
            if (f.getType() == int.class) f.setInt(this, (int) id);
            else f.setLong(this, id);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object get(Field f) {
        try {
            f.setAccessible(true);
            return f.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
