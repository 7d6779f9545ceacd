package com.ralbedor.healthserviceresident.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthserviceresident.activity.MyApplication;
import com.ralbedor.healthserviceresident.po.DaoMaster;
import com.ralbedor.healthserviceresident.po.DaoSession;
import com.ralbedor.healthserviceresident.po.MyNotification;
import com.ralbedor.healthserviceresident.po.MyNotificationDao;
import com.ralbedor.healthserviceresident.utils.LoginManager;
import com.ralbedor.healthserviceresident.utils.MyContactManager;
import com.ralbedor.healthserviceresident.vo.BaseMessage;
import com.ralbedor.healthserviceresident.vo.CustMessage;
import com.ralbedor.healthserviceresident.vo.SyncParams;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class MyNotificationManager {

    public static final String EXTRA_KEY_MY_NOTIFICATION_ID = "extra_key_my_notification_id";
    public static final String EXTRA_KEY_MY_NOTIFICATION = "extra_key_my_notification";

    public static final int SYSTEM_NOTIFY_ID = 101;
    public static final int HEALTH_NOTIFY_ID = 100;
    public static final boolean enableHealthNotification = true;
    public static final int HEALTH_CARE_ID = 102;
    public static final int SIGN_INFO_ID = 103;
    public static final boolean ENCRYPTED = false;
    private final static int CACHE_COUNT = 200;
    //只能创建一个实例
    private static MyNotificationManager instance = new MyNotificationManager();

    private String password = "super-secret";
    private MyNotificationDao notificationDao = null;
    private Database database = null;
    private long unreadNotificationCount = 0;
    private long unreadHealthNoticeCount = 0;

    private List<Observer<MyNotification>> myNotificationObservers = new ArrayList<>();
    private List<MyNotificationEvent> sysEventList = new ArrayList<>();
    private List<MyNotificationEvent> healthEvnentList = new ArrayList<>();
    private List<MyNotificationEvent> healthCareEvnentList = new ArrayList<>();
    private List<MyNotificationEvent> signInfoEvnentList = new ArrayList<>();
    private List<MyNotificationChangeListener> changeListeners = new ArrayList<>();

    //数据库未初始化时的缓存
    private List<CustomNotification> notificationsCache = null;
    private String account = null;
    private Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .create();
    /**
     * 收到的自定义消息尽量延时插入数据库
     */
    private List<MyNotification> receiveMyNotifications = new ArrayList<>();

    private MyNotificationManager() {

    }

    public static MyNotificationManager getInstance() {
        return instance;
    }

    public void init(Context context, String account) {
        this.account = account;
        String DB_NAME = account + "-db";
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        if (ENCRYPTED) {
            database = helper.getEncryptedWritableDb(password);
        } else {
            database = helper.getWritableDb();
        }
        DaoSession daoSession = new DaoMaster(database).newSession();
        notificationDao = daoSession.getMyNotificationDao();
        //处理数据库未初始化时的缓存
        processCache();
    }

    private void processCache() {
        if (notificationsCache != null) {
            for (CustomNotification notification : notificationsCache) {
                processMyCustomNotification(notification);
            }
            notificationsCache.clear();
            notificationsCache = null;
        }
    }

    private void checkState() {
        if (notificationDao == null) {
            String account = Preferences.getUserAccount();
            if (!TextUtils.isEmpty(account)) {
                init(MyApplication.newInstance(), account);
            }
        }
    }


    /**
     * 插入消息
     *
     * @return 返回插入成功的数据行
     */
    public long insert(MyNotification notification) {
        checkState();
        return notificationDao.insert(notification);
    }

    /**
     * 删除其中一条消息
     */
    public void delete(MyNotification notification) {
        checkState();
        notificationDao.delete(notification);
        notifyDeleteChangeListener(notification.getId());
    }

    /**
     * 删除其中一条消息
     */
    public void deleteByKey(Long id) {
        checkState();
        notificationDao.deleteByKey(id);
        notifyDeleteChangeListener(id);
    }

    /**
     * 更新消息
     */
    public void update(MyNotification notification) {
        checkState();
        notificationDao.update(notification);
    }

    // 变更监听
    public void addChangeListener(MyNotificationChangeListener listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(MyNotificationChangeListener listener) {
        changeListeners.remove(listener);
    }

    public void notifyDeleteChangeListener(Long id) {
        if (!changeListeners.isEmpty()) {
            for (MyNotificationChangeListener listener : changeListeners) {
                listener.onDelete(id);
            }
        }
    }

    public void updataReadProperty(List<Long> ids) {
        StringBuilder sb = new StringBuilder();
        sb.append("update MY_NOTIFICATION set " + MyNotificationDao.Properties.Read.columnName + "=1 where " + MyNotificationDao.Properties.Id.columnName + " in (");
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0)
                sb.append(", ");
            sb.append(ids.get(i).longValue());
        }
        sb.append(")");
        database.execSQL(sb.toString());
    }

    public void updataSysReadProperty(List<Long> ids) {
        updataReadProperty(ids);
        publishSysUnreadEvent();
        publishHealthCareUnreadEvent();
        publishHealthCareUnreadEvent();
        publishSignInfoUnreadEvent();

    }

    /**
     * 数据卫生提醒标记已读
     */
    public void updataHealthReadProperty(List<Long> ids) {
        updataReadProperty(ids);
        publishHealthUnreadEvent();
    }


    /**
     * 系统消息查询
     */
    public List<MyNotification> queryMyNotifications(int tag, int offset, int limit) {
        checkState();
        if (offset < 0) {
            offset = 0;
        }
        QueryBuilder<MyNotification> builder = notificationDao.queryBuilder().where(MyNotificationDao.Properties.Tag.eq(tag))
                .offset(offset)
                .orderDesc(MyNotificationDao.Properties.Id);
        if (limit > 0) {
            builder.limit(limit);
        }
        return builder.list();
    }

    /**
     * 系统消息查询
     */
    public List<MyNotification> queryNotifications(int offset, int limit, int tag) {
        return queryMyNotifications(tag, offset, limit);
    }

    /**
     * 数据卫生提醒
     */
    public List<MyNotification> queryHealthNotice(int offset, int limit) {
        return queryMyNotifications(101, offset, limit);
    }

    /**
     * 系统消息个数
     */
    public long queryMyNotificationCount(int tag) {
        checkState();
        return notificationDao.queryBuilder().where(MyNotificationDao.Properties.Tag.eq(tag)).count();
    }

    public long queryNotificationCount() {
        return queryMyNotificationCount(103);
    }

    /**
     * 数据卫生提醒消息个数
     */
    public long queryHealthNoticeCount() {
        return queryMyNotificationCount(101);
    }

    /**
     * 获得未读消息个数
     */
    public long queryUnreadMyNotificationCount(int tag) {
        checkState();
        return notificationDao.queryBuilder()
                .where(MyNotificationDao.Properties.Tag.eq(tag),
                        MyNotificationDao.Properties.Read.eq(false)).count();
    }

    /**
     * 获得未读消息个数
     */
    public long queryUnreadMyNotificationCount() {
        checkState();
        return notificationDao.queryBuilder()
                .where(MyNotificationDao.Properties.Read.eq(false)).count();
    }
    /**
     * 系统未读消息个数
     */
    public long queryUnreadNotificationCount() {
        return queryUnreadMyNotificationCount(103);
    }

    /**
     * 数据卫生提醒未读消息
     */
    public long queryUnreadHealthNoticeCount() {
        return queryUnreadMyNotificationCount(101);
    }

    public long queryUnreadHealthCareCount() {
        return queryUnreadMyNotificationCount(102);
    }

    /**
     * 获得最近一条消息
     */
    public MyNotification queryLastestMyNotification(int tag) {
        checkState();
        return notificationDao.queryBuilder()
                .where(MyNotificationDao.Properties.Tag.eq(tag))
                .orderDesc(MyNotificationDao.Properties.Id).limit(1).unique();
    }

    /**
     * 获得最近一条系统消息
     */
    public MyNotification queryLastestNotification() {
        return queryLastestMyNotification(103);
    }

    public MyNotification queryLastestHealthNotice() {
        return queryLastestMyNotification(101);
    }

    public MyNotification queryLastestHealthCareNotice() {
        return queryLastestMyNotification(102);
    }

    /**
     * 注册自定义通知观察者
     *
     * @param register true:注册，false:注销
     */
    // 监听自定义通知到来
    public void registerNotificationObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    public void registerMyNotificationObserver(Observer<MyNotification> observer, boolean register) {
        if (register) {
            this.myNotificationObservers.add(observer);
        } else {
            this.myNotificationObservers.remove(observer);
        }
    }

    private void notifyMyNotification(MyNotification notification) {
        for (Observer<MyNotification> observer : myNotificationObservers) {
            observer.onEvent(notification);
        }
    }

    private void processReceiveMyNotifictions() {
        if (!receiveMyNotifications.isEmpty()) {
            Collections.sort(receiveMyNotifications, myNotificationComparator);
            for (MyNotification myNotification : receiveMyNotifications) {
                long id = insert(myNotification);
                myNotification.setId(id);
                notifyMyNotification(myNotification);
            }
            receiveMyNotifications.clear();
        }
    }

    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {

        @Override
        public void onEvent(CustomNotification notification) {
            //打印消息内容和时间
            Log.i("test-notification", "CustomNotification=" + notification.getContent() + ", time=" + notification.getTime());
            //数据库未初始化时处理
            if (notificationDao == null) {
                String account = Preferences.getUserAccount();
                if (!TextUtils.isEmpty(account)) {
                    init(MyApplication.newInstance(), account);
                    processMyCustomNotification(notification);
                } else {
                    //找不到账号时先缓存，init之后再处理
                    if (notificationsCache == null) {
                        notificationsCache = new ArrayList<CustomNotification>();
                    }
                    notificationsCache.add(notification);
                }
                return;
            }
            //正确处理
            processMyCustomNotification(notification);
        }
    };

    private void processMyCustomNotification(CustomNotification notification) {
        if ("madnala_jkxj".equals(notification.getFromAccount())) {
            CustMessage message = checkNotification(notification);
            if (message != null) {
                //保存消息到数据库
                int tag = getnotificationTAGByType(message.getType());
                MyNotification myNotification = new MyNotification();
                myNotification.setContent(notification.getContent());
                myNotification.setFromAccount(notification.getFromAccount());
                myNotification.setSessionId(notification.getSessionId());
                myNotification.setTime(notification.getTime());
                myNotification.setSessionType(notification.getSessionType());
                myNotification.setTag(tag);
                myNotification.setRead(false);
                delayProcessMyNotification(myNotification);
            }
        } else if ("mandala_sys".equals(notification.getFromAccount())) {
            CustMessage message = checkNotification(notification);
            if (message != null) {
                if ("notify_transmission_sync".equals(message.getType())) {
                    processSyncMessage(notification.getContent());
                } else {
                    //保存消息到数据库
                    int tag = getnotificationTAGByType(message.getType());
                    MyNotification myNotification = new MyNotification();
                    myNotification.setContent(notification.getContent());
                    myNotification.setFromAccount(notification.getFromAccount());
                    myNotification.setSessionId(notification.getSessionId());
                    myNotification.setTime(notification.getTime());
                    myNotification.setSessionType(notification.getSessionType());
                    myNotification.setTag(tag);
                    myNotification.setRead(false);
                    delayProcessMyNotification(myNotification);
                }
            }

        }
    }

    private CustMessage checkNotification(CustomNotification notification) {
        CustMessage message = null;
        try {
            message = gson.fromJson(notification.getContent(), CustMessage.class);
            if (message.getType() == null || message.getText() == null) {
                message = null;
            }
        } catch (Exception e) {

        }
        return message;
    }

    private void processSyncMessage(String content) {
        try {
            Type type = new TypeToken<BaseMessage<SyncParams>>() {
            }.getType();

            BaseMessage<SyncParams> baseMessage = gson.fromJson(content, type);
            if ("sync_contacts".equals(baseMessage.getParams().getSyncType())) {
                MyContactManager.getInstance().loadRemoteContacts();
            } else if ("sync_user_info".equals(baseMessage.getParams().getSyncType())) {
                LoginManager.getInstance().makeUserInfo();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 注册系统消息事件
     */
    public void addSysNotificationEvent(MyNotificationEvent event) {
        sysEventList.add(event);
    }

    /**
     * 注销系统消息事件
     */
    public void removeSysNotificationEvent(MyNotificationEvent event) {
        sysEventList.remove(event);
    }

    /**
     * 添加一条消息后要刷新未读消息
     */
    public void publishSysUnreadEvent() {
        for (MyNotificationEvent event : sysEventList) {
            event.onUnreadCountChange();
        }
    }

    /**
     * 添加一条消息后要刷新最近消息
     *
     * @param myNotification 最近的一条消息
     */
    public void publishLastSysNotificationEvent(MyNotification myNotification) {
        if (myNotification == null) {
            myNotification = queryLastestNotification();
        }
        for (MyNotificationEvent event : sysEventList) {
            event.onLastestMyNotificationChange(myNotification);
        }
    }

    /**
     * 注册event事件
     */
    public void addSignInfoNotificationEvent(MyNotificationEvent event) {
        signInfoEvnentList.add(event);
    }

    /**
     * 注销event事件
     */
    public void removeSignInfoNotificationEvent(MyNotificationEvent event) {
        signInfoEvnentList.remove(event);
    }

    /**
     * 添加一条消息后要刷新未读消息
     */
    public void publishSignInfoUnreadEvent() {
        for (MyNotificationEvent event : signInfoEvnentList) {
            event.onUnreadCountChange();
        }
    }

    /**
     * 添加一条消息后要刷新最近消息
     *
     * @param myNotification 最近的一条消息
     */
    public void publishLastSignInfoNotificationEvent(MyNotification myNotification) {
        for (MyNotificationEvent event : signInfoEvnentList) {
            event.onLastestMyNotificationChange(myNotification);
        }
    }


    /**
     * 注册event事件
     */
    public void addHealthCareNotificationEvent(MyNotificationEvent event) {
        healthCareEvnentList.add(event);
    }

    /**
     * 注销event事件
     */
    public void removeHealthCareNotificationEvent(MyNotificationEvent event) {
        healthCareEvnentList.remove(event);
    }

    /**
     * 添加一条消息后要刷新未读消息
     */
    public void publishHealthCareUnreadEvent() {
        for (MyNotificationEvent event : healthCareEvnentList) {
            event.onUnreadCountChange();
        }
    }

    /**
     * 添加一条消息后要刷新最近消息
     *
     * @param myNotification 最近的一条消息
     */
    public void publishLastHealthCareNotificationEvent(MyNotification myNotification) {
        if (myNotification == null) {
            myNotification = queryLastestHealthCareNotice();
        }
        for (MyNotificationEvent event : healthCareEvnentList) {
            event.onLastestMyNotificationChange(myNotification);
        }
    }

    /**
     * 注册event事件
     */
    public void addHealthNotificationEvent(MyNotificationEvent event) {
        healthEvnentList.add(event);
    }

    /**
     * 注销event事件
     */
    public void removeHealthNotificationEvent(MyNotificationEvent event) {
        healthEvnentList.remove(event);
    }

    /**
     * 添加一条消息后要刷新未读消息
     */
    public void publishHealthUnreadEvent() {
        for (MyNotificationEvent event : healthEvnentList) {
            event.onUnreadCountChange();
        }
    }

    /**
     * 添加一条消息后要刷新最近消息
     *
     * @param myNotification 最近的一条消息
     */
    public void publishLastHealthNotificationEvent(MyNotification myNotification) {
        if (myNotification == null) {
            myNotification = queryLastestHealthNotice();
        }
        for (MyNotificationEvent event : healthEvnentList) {
            event.onLastestMyNotificationChange(myNotification);
        }
    }

    private Comparator myNotificationComparator = new Comparator<MyNotification>() {
        @Override
        public int compare(MyNotification o1, MyNotification o2) {
            return Long.compare(o1.getTime(), o2.getTime());
        }
    };

    private Handler receiveMyNotificationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            processReceiveMyNotifictions();
        }
    };

    /**
     * 延时插入数据库
     */
    private void delayProcessMyNotification(MyNotification myNotification) {
        receiveMyNotifications.add(myNotification);
        receiveMyNotificationHandler.sendEmptyMessageDelayed(HEALTH_NOTIFY_ID, 500);
    }

    /**
     * 根据通知类型获得消息标签，未知类型为0
     */
    private int getnotificationTAGByType(String notificationType) {
        int type = 0;
        switch (notificationType) {
            case "notify_health": {
                type = 101;
                break;
            }
            case "notify_text_only":
            case "notify_sys_sync_appointment":
                type = 103;
                break;
            case "notify_sys_bp_abnormal":
            case "notify_sys_bp_no_update":
            case "notify_sys_bs_abnormal":
            case "notify_sys_temp_abnormal":
            case "notify_sys_heart_abnormal":
            case "notify_sys_hr_abnormal":
            case "notify_sys_bs_no_update":
                type = 102;
                break;
            case "notify_sys_fv_info":
            case "notify_sys_in_family":
            case "notify_sys_health_evaluation":
            case "notify_sys_proxy_appointment":
            case "notify_sys_transfer_treatment":
            case "notify_sys_transfer_check":
            case "notify_sys_sign_result":
                type = 103;
                break;
        }
        return type;
    }
}
