/*
 * greenDAO entity for a notification kept on the device: content, sender, session id and type,
 * time, a tag and a read flag. MyNotificationDao maps each field to one column of its table. The
 * nested converter stores the session type as its enum name in a text column.
 */
package com.ralbedor.healthserviceresident.po;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 本地保存的自定义通知（云信自定义通知）
 */
@Entity
public class MyNotification {
    /**
     * Null until inserted; the DAO then writes the auto-incremented row id back into it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String content;
    private String fromAccount;
    private String sessionId;
    @Convert(converter = SessionTypeConverter.class, columnType = String.class)
    private SessionTypeEnum sessionType;
    /**
     * Primitive fields map to NOT NULL columns, so they default to 0 or false and are never null.
     */
    private long time;
    private int tag;
    private boolean read;

    public MyNotification(Long id, String content, String fromAccount, String sessionId,
            SessionTypeEnum sessionType, long time, int tag, boolean read) {
        this.id = id;
        this.content = content;
        this.fromAccount = fromAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.time = time;
        this.tag = tag;
        this.read = read;
    }

    /**
     * Empty constructor for building an instance field by field through the setters.
     */
    public MyNotification() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromAccount() {
        return this.fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return this.sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getTag() {
        return this.tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean getRead() {
        return this.read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * 会话类型以枚举名保存
     */
    public static class SessionTypeConverter implements PropertyConverter<SessionTypeEnum, String> {
        @Override
        public SessionTypeEnum convertToEntityProperty(String databaseValue) {
            // Reads back the stored name, e.g. "P2P" gives SessionTypeEnum.P2P; a name with no
            // matching constant makes valueOf throw IllegalArgumentException.
            return databaseValue == null ? null : SessionTypeEnum.valueOf(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(SessionTypeEnum entityProperty) {
            // Stores name() rather than the ordinal, so saved rows do not depend on the order of
            // the enum constants.
            return entityProperty == null ? null : entityProperty.name();
        }
    }
}
