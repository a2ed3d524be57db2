// Stand-in for afinal's FinalDb: a small ORM on android SQLite. One table per entity class
// (name = full class name, dots -> '_'), created on first use from its non-static String/number/
// boolean fields; the field "id" is the INTEGER PRIMARY KEY AUTOINCREMENT.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private static final String TAG = "FinalDb";
	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<Class<?>> checked = new HashSet<Class<?>>();

	private FinalDb(Context context, String dbName, boolean debug) {
		this.db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		this.debug = debug;
	}

	public static FinalDb create(Context context, String dbName, boolean debug) {
		return new FinalDb(context.getApplicationContext() != null ? context.getApplicationContext() : context, dbName, debug);
	}

	/** inserts the object and sets the new row id back on its id field */
	public void save(Object entity) {
		Class<?> clazz = entity.getClass();
		long rowId = db.insert(table(clazz), null, values(entity));
		Field id = idField(clazz);
		if (rowId != -1 && id != null) setValue(entity, id, rowId);
	}

	/** updates the row whose id equals the object's id */
	public void update(Object entity) {
		Class<?> clazz = entity.getClass();
		Field id = idField(clazz);
		if (id == null) throw new IllegalArgumentException(clazz + " has no id field");
		db.update(table(clazz), values(entity), "id=?", new String[]{String.valueOf(getValue(entity, id))});
	}

	/** all rows matching the where clause (run as written), in id order */
	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		return query(clazz, strWhere, "id", null);
	}

	/** the last (newest) limit rows matching strWhere, oldest first */
	public <T> List<T> findByLimit(Class<T> clazz, String strWhere, int limit) {
		List<T> list = query(clazz, strWhere, "id DESC", String.valueOf(limit));
		Collections.reverse(list);
		return list;
	}

	/** the first limit rows matching strWhere, the orderBy column highest first */
	public <T> List<T> findByLimit(Class<T> clazz, String strWhere, String orderBy, int limit) {
		return query(clazz, strWhere, orderBy + " DESC", String.valueOf(limit));
	}

	private <T> List<T> query(Class<T> clazz, String where, String orderBy, String limit) {
		String table = table(clazz);
		if (where != null && where.trim().length() == 0) where = null;
		if (debug) Log.d(TAG, "select " + table + " where " + where + " order by " + orderBy + " limit " + limit);
		List<T> list = new ArrayList<T>();
		Cursor c = db.query(table, null, where, null, null, null, orderBy, limit);
		try {
			while (c.moveToNext()) {
				T entity = newInstance(clazz);
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) continue;
					Class<?> t = f.getType();
					if (t == String.class) setValue(entity, f, c.getString(i));
					else if (t == double.class || t == Double.class || t == float.class || t == Float.class) setValue(entity, f, c.getDouble(i));
					else setValue(entity, f, c.getLong(i));
				}
				list.add(entity);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/** the table of clazz, created on first use */
	private String table(Class<?> clazz) {
		// The name always comes from the class name. afinal would use a @Table annotation's name
		// when one is present.
		String name = clazz.getName().replace('.', '_').replace('$', '_');
		synchronized (checked) {
			if (checked.add(clazz)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
				boolean first = true;
				for (Field f : fields(clazz)) {
					if (!first) sql.append(", ");
					first = false;
					sql.append(f.getName()).append(' ');
					if ("id".equals(f.getName())) sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
					else if (f.getType() == String.class) sql.append("TEXT");
					else if (f.getType() == double.class || f.getType() == float.class || f.getType() == Double.class || f.getType() == Float.class) sql.append("REAL");
					else sql.append("INTEGER");
				}
				sql.append(")");
				if (debug) Log.d(TAG, sql.toString());
				db.execSQL(sql.toString());
			}
		}
		return name;
	}

	private static boolean stored(Field f) {
		int m = f.getModifiers();
		// Only the static or transient modifiers exclude a field here. afinal's @Transient
		// annotation is not read.
		if (Modifier.isStatic(m) || Modifier.isTransient(m)) return false;
		Class<?> t = f.getType();
		return t == String.class || t == int.class || t == long.class || t == boolean.class
				|| t == double.class || t == float.class || t == Integer.class || t == Long.class
				|| t == Boolean.class || t == Double.class || t == Float.class;
	}

	/** stored fields of clazz and its superclasses */
	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (stored(f)) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : fields(clazz)) {
			// Only a field named id serves as the key. afinal also takes a field marked @Id or
			// named _id.
			if ("id".equals(f.getName())) return f;
		}
		return null;
	}

	private static ContentValues values(Object entity) {
		ContentValues cv = new ContentValues();
		for (Field f : fields(entity.getClass())) {
			if ("id".equals(f.getName())) continue;
			Object v = getValue(entity, f);
			if (v == null) cv.putNull(f.getName());
			else if (v instanceof String) cv.put(f.getName(), (String) v);
			else if (v instanceof Boolean) cv.put(f.getName(), (Boolean) v ? 1 : 0);
			else if (v instanceof Double || v instanceof Float) cv.put(f.getName(), ((Number) v).doubleValue());
			else cv.put(f.getName(), ((Number) v).longValue());
		}
		return cv;
	}

	private static Object getValue(Object entity, Field f) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** sets a String, or a number read as long/double, converted to the field's type */
	private static void setValue(Object entity, Field f, Object v) {
		Class<?> t = f.getType();
		try {
			if (t == String.class) f.set(entity, v.toString());
			else if (t == int.class || t == Integer.class) f.set(entity, ((Number) v).intValue());
			else if (t == long.class || t == Long.class) f.set(entity, ((Number) v).longValue());
			else if (t == boolean.class || t == Boolean.class) f.set(entity, ((Number) v).longValue() != 0);
			else if (t == double.class || t == Double.class) f.set(entity, ((Number) v).doubleValue());
			else if (t == float.class || t == Float.class) f.set(entity, ((Number) v).floatValue());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T newInstance(Class<T> clazz) {
		try {
			Constructor<T> ctor = clazz.getDeclaredConstructor();
			ctor.setAccessible(true);
			return ctor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + clazz, e);
		}
	}
}
