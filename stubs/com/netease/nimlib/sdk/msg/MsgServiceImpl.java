// Plain in-memory stand-in for the NetEase NIM SDK MsgService implementation: sent and received messages are kept in a
// list, each session's latest one as its recent contact. Messages arrive only through MsgServiceImpl.receive, which a
// run or a test calls; it hands them to the receive observers of MsgServiceObserve.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.MainThreadFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MsgServiceImpl implements MsgService {

    private final List<MemoryMessage> messages = new ArrayList<>();
    private final Map<String, MemoryRecentContact> recents = new HashMap<>();
    private MsgAttachmentParser parser;

    /** A message from fromAccount arrives in the session; attachJson (or null) is parsed by the registered parser. */
    public static IMMessage receive(String sessionId, SessionTypeEnum sessionType, String fromAccount, String content, String attachJson) {
        MsgServiceImpl service = (MsgServiceImpl) NIMClient.getService(MsgService.class);
        MemoryMessage message = new MemoryMessage();
        message.sessionId = sessionId;
        message.sessionType = sessionType;
        message.fromAccount = fromAccount;
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(fromAccount);
        message.fromNick = user != null ? user.getName() : fromAccount;
        message.content = content;
        message.attachment = attachJson == null ? null : service.parser.parse(attachJson);
        message.time = System.currentTimeMillis();
        service.store(message);
        MsgServiceObserveImpl.deliver(Collections.<IMMessage>singletonList(message));
        return message;
    }

    private void store(MemoryMessage message) {
        messages.add(message);
        recents.put(message.sessionType + ":" + message.sessionId, new MemoryRecentContact(message));
    }

    @Override
    public void sendMessage(IMMessage message, boolean resend) {
        // a resent message is already stored
        if (!resend) {
            // Unlike the SDK, this stub only stores the message; nothing is sent to a server, so
            // no one else receives it.
            store((MemoryMessage) message);
        }
    }

    @Override
    public void clearMsgDatabase(boolean clearRecent) {
        messages.clear();
        if (clearRecent) {
            recents.clear();
        }
    }

    /** Newest first: messages not later than time, sent by one of fromAccounts, whose content contains keyword. */
    @Override
    public InvocationFuture<List<IMMessage>> searchAllMessageHistory(String keyword, List<String> fromAccounts, long time, int limit) {
        List<IMMessage> found = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && found.size() < limit; i--) {
            MemoryMessage message = messages.get(i);
            if (message.time <= time && fromAccounts.contains(message.fromAccount)
                    && message.content != null && message.content.contains(keyword)) {
                found.add(message);
            }
        }
        return MainThreadFuture.success(found);
    }

    /** The session's messages in time order: the latest limit of them, less the newest offset ones. */
    @Override
    public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
        List<IMMessage> session = new ArrayList<>();
        for (MemoryMessage message : messages) {
            if (message.sessionType == sessionType && message.sessionId.equals(account)) {
                session.add(message);
            }
        }
        int end = (int) Math.max(0, session.size() - offset);
        return MainThreadFuture.success(new ArrayList<>(session.subList(Math.max(0, end - limit), end)));
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        for (Iterator<MemoryMessage> it = messages.iterator(); it.hasNext(); ) {
            MemoryMessage message = it.next();
            if (message.sessionType == sessionType && message.sessionId.equals(account)) {
                it.remove();
            }
        }
    }

    /** Newest first. */
    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        List<RecentContact> list = new ArrayList<RecentContact>(recents.values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        recents.remove(sessionType + ":" + account);
    }

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }
}
