// Stand-in for LitePal (ORM, not served by any registry): tables of the classes listed in assets/litepal.xml over android.database.sqlite.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LitePal {

    private static SQLiteOpenHelper helper;

    /**
     * Unlike LitePal, which keeps the context and reads litepal.xml only when the database is
     * first used, this parses the file at once and throws IllegalStateException if it is missing
     * or names an unknown class.
     */
    public static void initialize(Context context) {
        String name = "litepal";
        int version = 1;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                String clazz = parser.getAttributeValue(null, "class");
                if ("dbname".equals(parser.getName())) name = value;
                else if ("version".equals(parser.getName())) version = Integer.parseInt(value);
                else if ("mapping".equals(parser.getName())) classes.add(Class.forName(clazz));
            }
        } catch (Exception e) {
            throw new IllegalStateException("litepal.xml", e);
        }
        if (helper != null) helper.close();
        // .db is always appended, so a dbname of demo.db gives demo.db.db; LitePal adds it only
        // when the name lacks it.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classes);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A version bump only creates tables that don't exist yet; unlike LitePal's
                // upgrade, existing tables gain or lose no columns.
                createTables(db, classes);
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Columns: id, fields of plain types (not public, static or transient), and <owner>_id for each List<model> field of an owner. */
    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        Map<Class<?>, StringBuilder> tables = new LinkedHashMap<>();
        for (Class<?> c : classes) tables.put(c, new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT"));
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if ((f.getModifiers() & (Modifier.PUBLIC | Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.getName().equals("id")) continue;
                // Fields of other types, such as Date, boxed numbers or byte[], get no column and
                // are neither stored nor read back, while LitePal maps them.
                if (t == List.class && f.getGenericType() instanceof ParameterizedType) {
                    StringBuilder owned = tables.get(((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0]);
                    if (owned != null) owned.append(", ").append(table(c)).append("_id INTEGER");
                } else if (t == String.class) {
                    tables.get(c).append(", ").append(f.getName()).append(" TEXT");
                } else if (t == int.class || t == long.class || t == boolean.class) {
                    tables.get(c).append(", ").append(f.getName()).append(" INTEGER");
                } else if (t == float.class || t == double.class) {
                    tables.get(c).append(", ").append(f.getName()).append(" REAL");
                }
            }
        }
        for (Map.Entry<Class<?>, StringBuilder> e : tables.entrySet()) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table(e.getKey()) + " (" + e.getValue() + ")");
        }
    }

    public static String table(Class<?> c) {
        return c.getSimpleName().toLowerCase();
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = new Query("id=?", String.valueOf(id)).find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query().find(modelClass);
    }

    /** conditions[0] is the where clause with ?, the rest its arguments. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return getDatabase().delete(table(modelClass), "id=?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Query q = new Query(conditions);
        return getDatabase().delete(table(modelClass), q.where, q.args);
    }

    public static void saveAll(Collection<? extends LitePalSupport> models) {
        for (LitePalSupport model : models) model.save();
    }

    public static class Query {
        private final String where;
        private final String[] args;
        private String order;

        Query(String... conditions) {
            where = conditions.length == 0 ? null : conditions[0];
            args = conditions.length <= 1 ? null : new String[conditions.length - 1];
            if (args != null) System.arraycopy(conditions, 1, args, 0, args.length);
        }

        public Query order(String column) {
            order = column;
            return this;
        }

        /** Fields are filled from the columns of the same name; the rows come back as saved objects. */
        public <T> List<T> find(Class<T> modelClass) {
            List<T> result = new ArrayList<>();
            try (Cursor cursor = getDatabase().query(table(modelClass), null, where, args, null, null, order)) {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        Field f;
                        try {
                            f = modelClass.getDeclaredField(cursor.getColumnName(i));
                        } catch (NoSuchFieldException e) {
                            continue;
                        }
                        f.setAccessible(true);
                        Class<?> t = f.getType();
                        if (t == String.class) f.set(model, cursor.getString(i));
                        else if (t == int.class) f.setInt(model, cursor.getInt(i));
                        else if (t == long.class) f.setLong(model, cursor.getLong(i));
                        else if (t == boolean.class) f.setBoolean(model, cursor.getInt(i) != 0);
                        else if (t == float.class) f.setFloat(model, cursor.getFloat(i));
                        else if (t == double.class) f.setDouble(model, cursor.getDouble(i));
                    }
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return result;
        }
    }
}
