/*
 * greenDAO DAO that creates and drops the MY_NOTIFICATION table and converts between
 * MyNotification objects and its rows. Writes go through bindValues, which fills statement
 * parameters 1 to 8 in column order. Reads go through readEntity, which takes columns in the same
 * order starting at an offset. After an insert, updateKeyAfterInsert puts the new row id into the
 * entity, and the key methods let the base class find and cache entities by id.
 */
package com.ralbedor.healthserviceresident.po;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ralbedor.healthserviceresident.po.MyNotification.SessionTypeConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_NOTIFICATION".
 */
public class MyNotificationDao extends AbstractDao<MyNotification, Long> {

    public static final String TABLENAME = "MY_NOTIFICATION";

    /**
     * Properties of entity MyNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the column order in createTable, the bind indexes minus one,
         * and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property FromAccount = new Property(2, String.class, "fromAccount", false, "FROM_ACCOUNT");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "SESSION_ID");
        /**
         * Declared as String because the column holds the converted enum name, so queries on it
         * compare against names.
         */
        public final static Property SessionType = new Property(4, String.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Tag = new Property(6, int.class, "tag", false, "TAG");
        public final static Property Read = new Property(7, boolean.class, "read", false, "READ");
    }

    /**
     * One converter instance, which has no fields, is shared by every bind and read.
     */
    private final SessionTypeConverter sessionTypeConverter = new SessionTypeConverter();

    public MyNotificationDao(DaoConfig config) {
        super(config);
    }

    public MyNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the call does nothing when the table already exists; without it, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"FROM_ACCOUNT\" TEXT," + // 2: fromAccount
                "\"SESSION_ID\" TEXT," + // 3: sessionId
                "\"SESSION_TYPE\" TEXT," + // 4: sessionType
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"TAG\" INTEGER NOT NULL ," + // 6: tag
                "\"READ\" INTEGER NOT NULL );"); // 7: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyNotification entity) {
        // Clearing is required because the statement is reused: null fields below are skipped, so
        // a previous entity's value would otherwise stay bound instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the INTEGER PRIMARY KEY AUTOINCREMENT column
        // assigns a new id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(3, fromAccount);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }

        SessionTypeEnum sessionType = entity.getSessionType();
        if (sessionType != null) {
            // Bind indexes are 1-based, one above the Properties ordinals: SessionType is ordinal
            // 4 and binds as parameter 5.
            stmt.bindString(5, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getTag());
        // Stores the flag as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(8, entity.getRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyNotification entity) {
        // Binds exactly like the DatabaseStatement variant but for a raw SQLiteStatement; the two
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(3, fromAccount);
        }

        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(4, sessionId);
        }

        SessionTypeEnum sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindString(5, sessionTypeConverter.convertToDatabaseValue(sessionType));
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getTag());
        stmt.bindLong(8, entity.getRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets an entity's columns start in the middle of a cursor row, as when several
        // entities are selected together.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyNotification readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the full constructor. Nullable columns are checked with
        // isNull so SQL NULL becomes Java null, while the NOT NULL columns are read directly.
        MyNotification entity = new MyNotification( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromAccount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sessionId
                cursor.isNull(offset + 4) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getString(offset + 4)), // sessionType
                cursor.getLong(offset + 5), // time
                cursor.getInt(offset + 6), // tag
                cursor.getShort(offset + 7) != 0 // read
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyNotification entity, int offset) {
        // Uses the same mapping as the other readEntity but overwrites an existing instance, so
        // every reference to it sees the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSessionType(cursor.isNull(offset + 4) ? null : sessionTypeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setTag(cursor.getInt(offset + 6));
        entity.setRead(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MyNotification entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, e.g. the first insert into an
        // empty table gets id 1, so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyNotification entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyNotification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write entity changes back through update calls.
        return true;
    }

}
