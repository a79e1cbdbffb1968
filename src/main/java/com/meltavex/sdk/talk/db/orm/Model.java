/*
 * Maps subclass instances to rows by reflection. columns gathers the @Column fields, database
 * creates the table from them, save copies field values into ContentValues and inserts or updates,
 * and query builds instances and copies cursor values back by field type. ActiveAndroid.initialize
 * must have run first, since every path goes through its database.
 */
package com.meltavex.sdk.talk.db.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavex.sdk.talk.db.orm.annotation.Column;
import com.meltavex.sdk.talk.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A row of the table named by the subclass's @Table, one column per @Column field, keyed by Id.
 * Supported field types: String, int, long, boolean (and their boxes) and enums (stored by name).
 */
public abstract class Model implements Cloneable {
    /**
     * Null until the row is inserted or read by query; save picks insert or update from it.
     */
    private Long mId;

    /**
     * Inserts the row the first time, updates it by Id afterwards.
     */
    public final void save() {
        SQLiteDatabase db = database(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                String name = field.getAnnotation(Column.class).value();
                Object value = field.get(this);
                // Primitive fields arrive boxed from field.get, so only String, boxed and enum
                // fields can be null here.
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Enum) {
                    // An enum is stored by name, for example MessageType.C_WEAK as the text
                    // C_WEAK, and read back with Enum.valueOf, so renaming a constant makes old
                    // rows unreadable.
                    values.put(name, ((Enum) value).name());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else {
                    // query reads back only String, int, long, boolean and enum fields; fields of
                    // any other type keep their default there.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String table = getClass().getAnnotation(Table.class).value();
        if (mId == null) {
            // insert returns the new rowid, which is the Id because Id is declared INTEGER PRIMARY
            // KEY.
            mId = db.insert(table, null, values);
        } else {
            // An update rewrites every column, including fields never set, which hold their Java
            // defaults.
            db.update(table, values, "Id=?", new String[] {String.valueOf(mId)});
        }
    }

    /**
     * The first row matching where (with ? placeholders for args), or null.
     */
    public static Model load(Class type, String where, Object... args) {
        List rows = query(type, where, args);
        // Rows come ordered by Id, so this is the matching row with the lowest Id.
        return rows.isEmpty() ? null : (Model) rows.get(0);
    }

    /**
     * All rows matching where (null for every row), in Id order.
     */
    public static List query(Class type, String where, Object... args) {
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Binds each argument as text: 42L becomes "42", and a null argument becomes the text
            // "null", not SQL NULL.
            selectionArgs[i] = String.valueOf(args[i]);
        }
        List rows = new ArrayList();
        // A null column list selects every column, so the Id column is present for the read below.
        Cursor cursor = database(type).query(((Table) type.getAnnotation(Table.class)).value(), null, where, selectionArgs, null, null, "Id");
        try {
            List<Field> columns = columns(type);
            while (cursor.moveToNext()) {
                // Needs an accessible no-argument constructor; otherwise the reflection exception
                // is rethrown wrapped in a RuntimeException.
                Model row = (Model) type.newInstance();
                row.mId = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getAnnotation(Column.class).value());
                    Class fieldType = field.getType();
                    // SQL NULL leaves a primitive field at the value the constructor gave it,
                    // because null cannot be assigned to a primitive.
                    if (cursor.isNull(index)) {
                        if (!fieldType.isPrimitive()) {
                            field.set(row, null);
                        }
                    } else if (fieldType == String.class) {
                        field.set(row, cursor.getString(index));
                    } else if (fieldType == int.class || fieldType == Integer.class) {
                        field.set(row, cursor.getInt(index));
                    } else if (fieldType == long.class || fieldType == Long.class) {
                        field.set(row, cursor.getLong(index));
                    } else if (fieldType == boolean.class || fieldType == Boolean.class) {
                        // Booleans are stored as 0 or 1; any non-zero value reads as true.
                        field.set(row, cursor.getInt(index) != 0);
                    } else if (fieldType.isEnum()) {
                        field.set(row, Enum.valueOf(fieldType, cursor.getString(index)));
                    }
                }
                rows.add(row);
            }
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            // The cursor is closed even when reflection fails partway through.
            cursor.close();
        }
        return rows;
    }

    private static List<Field> columns(Class type) {
        List<Field> fields = new ArrayList<Field>();
        // Walks from type up to, but not including, Model, so inherited columns are included; type
        // must extend Model.
        for (Class c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    // Makes private column fields readable and writable by reflection.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * The open database, with the table of type created if it is not there yet.
     */
    private static SQLiteDatabase database(Class type) {
        // For Contact this builds CREATE TABLE IF NOT EXISTS contact (Id INTEGER PRIMARY KEY
        // AUTOINCREMENT, userid INTEGER NOT NULL UNIQUE, unread_count INTEGER, …), with the
        // columns in the order getDeclaredFields returns.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(((Table) type.getAnnotation(Table.class)).value())
                .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            Column column = field.getAnnotation(Column.class);
            Class fieldType = field.getType();
            // String and enum fields become TEXT columns; every other type, including boolean,
            // becomes INTEGER.
            sql.append(", ").append(column.value()).append(fieldType == String.class || fieldType.isEnum() ? " TEXT" : " INTEGER");
            if (column.notNull()) {
                sql.append(" NOT NULL");
            }
            if (column.unique()) {
                sql.append(" UNIQUE");
            }
        }
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // Runs on every save and query; once the table exists this does nothing, so a column added
        // to a class later is not added to an existing table.
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
