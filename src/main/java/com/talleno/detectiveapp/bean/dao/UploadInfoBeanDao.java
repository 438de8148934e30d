/*
 * Maps UploadInfoBean objects to rows of UPLOAD_INFO_BEAN for greenDAO. DaoMaster calls
 * createTable and dropTable. bindValues writes an entity into an insert or update statement,
 * readEntity rebuilds one from a cursor row starting at a column offset, and updateKeyAfterInsert
 * stores the generated row id back on the entity. The column order set by the Properties ordinals
 * must match both the 1-based bind indexes and the 0-based cursor offsets.
 */
package com.talleno.detectiveapp.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talleno.detectiveapp.bean.UploadInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of table UPLOAD_INFO_BEAN: one row per upload that has not finished yet, keyed by an
 * autoincrement id.
 */
public class UploadInfoBeanDao extends AbstractDao<UploadInfoBean, Long> {

    public static final String TABLENAME = "UPLOAD_INFO_BEAN";

    /**
     * The columns, in table order; greenDAO finds them here by reflection.
     */
    public static class Properties {
        /**
         * Ordinal n is bound at index n+1 and read at cursor offset+n, so the key "_id" is bound
         * at 1 and read at offset+0.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Is_video = new Property(1, boolean.class, "is_video", false, "IS_VIDEO");
        public static final Property File_path = new Property(2, String.class, "file_path", false, "FILE_PATH");
        public static final Property File_name = new Property(3, String.class, "file_name", false, "FILE_NAME");
        public static final Property Upload_token = new Property(4, String.class, "upload_token", false, "UPLOAD_TOKEN");
        public static final Property Timestamp = new Property(5, String.class, "timestamp", false, "TIMESTAMP");
        public static final Property File_size = new Property(6, String.class, "file_size", false, "FILE_SIZE");
        public static final Property Record_times = new Property(7, String.class, "record_times", false, "RECORD_TIMES");
    }

    public UploadInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The columns must stay in Properties order, because bindValues and readEntity address
        // them by position, not by name.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"IS_VIDEO\" INTEGER NOT NULL ," +
                "\"FILE_PATH\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"UPLOAD_TOKEN\" TEXT," +
                "\"TIMESTAMP\" TEXT," +
                "\"FILE_SIZE\" TEXT," +
                "\"RECORD_TIMES\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, UploadInfoBean entity) {
        // Clearing first matters because a null field is simply left unbound and so stored as SQL
        // NULL; without the clear it would keep a value from a previous entity.
        stmt.clearBindings();
        // A null id leaves _id unbound, so AUTOINCREMENT picks the next key.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // IS_VIDEO is INTEGER NOT NULL, so the boolean is always bound, as 1 or 0.
        stmt.bindLong(2, entity.is_video ? 1L : 0L);
        String[] texts = {entity.file_path, entity.file_name, entity.upload_token, entity.timestamp,
                entity.file_size, entity.record_times};
        // texts[i] goes to bind index i+3, so file_path (i=0) lands at 3 and record_times (i=5) at
        // 8, matching ordinals 2 to 7.
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 3, texts[i]);
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UploadInfoBean entity) {
        // Wraps the raw statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected UploadInfoBean readEntity(Cursor cursor, int offset) {
        UploadInfoBean entity = new UploadInfoBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, UploadInfoBean entity, int offset) {
        entity.id = readKey(cursor, offset);
        // Any nonzero stored value reads back as true.
        entity.is_video = cursor.getShort(offset + 1) != 0;
        entity.file_path = text(cursor, offset + 2);
        entity.file_name = text(cursor, offset + 3);
        entity.upload_token = text(cursor, offset + 4);
        entity.timestamp = text(cursor, offset + 5);
        entity.file_size = text(cursor, offset + 6);
        entity.record_times = text(cursor, offset + 7);
    }

    /**
     * Keeps a NULL column as a Java null.
     */
    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected Long updateKeyAfterInsert(UploadInfoBean entity, long rowId) {
        // Gives the entity the id SQLite assigned, so that later updates and deletes find its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    protected Long getKey(UploadInfoBean entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean hasKey(UploadInfoBean entity) {
        // An entity without an id is treated as having no row yet.
        return entity.id != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
