/*
 * Part of the stand-in for the app's backend server (see BackendServer): family groups. Groups, memberships (each
 * with the member's own remark name for the group) and pending invitations are kept in memory. An invitation is
 * stored for the invited account; the real server also pushes it over NIM ("notify_sys_in_family" with FI_ID, Name,
 * F_Name), which this server cannot reach: pendingInvitations gives those params to a run or a test, which delivers
 * the notice through MsgServiceObserveImpl.receive.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FamilyEndpoints {

    private static class Family {
        String id;
        String name;
        final List<Membership> members = new ArrayList<>();
    }

    private static class Membership {
        long id;
        Family family;
        BackendServer.Account account;
        String remark;
    }

    private static class Invitation {
        long id;
        Family family;
        BackendServer.Account inviter;
        BackendServer.Account invitee;
    }

    private static final Map<BackendServer, FamilyEndpoints> instances = new ConcurrentHashMap<>();

    private final BackendServer server;
    private final Map<String, Family> families = new LinkedHashMap<>();
    private final Map<Long, Membership> memberships = new LinkedHashMap<>();
    private final Map<Long, Invitation> invitations = new LinkedHashMap<>();
    private long nextFamilyId = 100001, nextMembershipId = 1, nextInvitationId = 1;

    private FamilyEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        FamilyEndpoints family = new FamilyEndpoints(server);
        instances.put(server, family);
        server.authed("GET_FAMILY_LOADFAMILIES", family::loadFamilies);
        server.authed("GET_FAMILY_GETFAMILY", family::getFamily);
        server.authed("POST_FAMILY_CREATEFAMILY", family::createFamily);
        server.authed("POST_FAMILY_CHANGEFAMILYREMARKNAME", family::changeRemarkName);
        server.authed("POST_FAMILY_INVITEONE", family::inviteOne);
        server.authed("POST_FAMILY_AGREEINVITATIONS", family::agreeInvitation);
        server.authed("POST_FAMILY_REFUSEINVITATION", family::refuseInvitation);
        server.authed("POST_FAMILY_LEAVEFAMILY", family::leaveFamily);
        server.authed("POST_LISTFAMILYMEMBERSBYCARD", family::listFamilyMembersByCard);
        server.authed("GET_FAMILY_CONSTITUTION", family::familiesConstitution);
    }

    /** The caller's groups as FamilyGroupData {RD_ID, U_ID, F_ID, F_RemarkName}. */
    private synchronized Object loadFamilies(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        for (Membership membership : memberships.values()) {
            if (membership.account == call.account) {
                list.add(groupData(membership));
            }
        }
        return list;
    }

    /** FamilyMembers {FamilyID, FamilyName, MemberIDs: [{U_ID, U_NAME, IM_ID}]}. */
    private synchronized Object getFamily(BackendServer.Call call) throws BackendServer.ApiException {
        Family family = myFamily(call, call.param("f_id"));
        JsonArray members = new JsonArray();
        for (Membership membership : family.members) {
            JsonObject member = new JsonObject();
            member.addProperty("U_ID", uid(membership.account));
            member.addProperty("U_NAME", membership.account.info.get("Name").getAsString());
            member.addProperty("IM_ID", membership.account.info.get("Im_guid").getAsString());
            members.add(member);
        }
        JsonObject data = new JsonObject();
        data.addProperty("FamilyID", family.id);
        data.addProperty("FamilyName", family.name);
        data.add("MemberIDs", members);
        return data;
    }

    private synchronized Object createFamily(BackendServer.Call call) throws BackendServer.ApiException {
        String name = call.param("f_name").trim();
        if (name.isEmpty()) {
            throw new BackendServer.ApiException(2001, "请填入家庭组名");
        }
        Family family = new Family();
        family.id = String.valueOf(nextFamilyId++);
        family.name = name;
        families.put(family.id, family);
        return groupData(join(family, call.account, name));
    }

    private synchronized Object changeRemarkName(BackendServer.Call call) throws BackendServer.ApiException {
        Membership membership = memberships.get(parseId(call.param("frd_id")));
        if (membership == null || membership.account != call.account) {
            throw new BackendServer.ApiException(2002, "您不在该家庭组中");
        }
        String remark = call.param("remark").trim();
        if (remark.isEmpty()) {
            throw new BackendServer.ApiException(2003, "请输入备注名");
        }
        membership.remark = remark;
        return "";
    }

    private synchronized Object inviteOne(BackendServer.Call call) throws BackendServer.ApiException {
        Family family = myFamily(call, call.param("f_id"));
        String mobile = call.param("mobile");
        if (mobile.startsWith("86")) {
            mobile = mobile.substring(2);
        }
        BackendServer.Account invitee = server.accountsByMobile.get(mobile);
        if (invitee == null) {
            throw new BackendServer.ApiException(1002, "该手机号尚未注册");
        }
        if (!invitee.info.get("Name").getAsString().equals(call.param("name").trim())) {
            throw new BackendServer.ApiException(2004, "姓名与手机号码不匹配");
        }
        if (member(family, invitee) != null) {
            throw new BackendServer.ApiException(2005, "该用户已在家庭组中");
        }
        Invitation invitation = new Invitation();
        invitation.id = nextInvitationId++;
        invitation.family = family;
        invitation.inviter = call.account;
        invitation.invitee = invitee;
        invitations.put(invitation.id, invitation);
        return "";
    }

    private synchronized Object agreeInvitation(BackendServer.Call call) throws BackendServer.ApiException {
        Invitation invitation = takeInvitation(call);
        if (!families.containsKey(invitation.family.id)) {
            throw new BackendServer.ApiException(2007, "该家庭组已解散");
        }
        if (member(invitation.family, call.account) == null) {
            join(invitation.family, call.account, invitation.family.name);
        }
        return backData(call.account);
    }

    private synchronized Object refuseInvitation(BackendServer.Call call) throws BackendServer.ApiException {
        takeInvitation(call);
        return backData(call.account);
    }

    private synchronized Object leaveFamily(BackendServer.Call call) throws BackendServer.ApiException {
        Family family = myFamily(call, call.param("f_id"));
        Membership membership = member(family, call.account);
        family.members.remove(membership);
        memberships.remove(membership.id);
        if (family.members.isEmpty()) {
            families.remove(family.id);
        }
        return "";
    }

    /** The members of the caller's groups (the caller too) as FamilyVBean {FAMILYID, MEMBERNAME, CARDNO, CARDTYPE, ID}. */
    private synchronized Object listFamilyMembersByCard(BackendServer.Call call) {
        JsonArray list = new JsonArray();
        Set<BackendServer.Account> listed = new HashSet<>();
        for (Family family : families.values()) {
            if (member(family, call.account) == null) {
                continue;
            }
            for (Membership membership : family.members) {
                if (!listed.add(membership.account)) {
                    continue;
                }
                JsonObject info = membership.account.info;
                String cardNo = info.has("IdCard") && !info.get("IdCard").isJsonNull() ? info.get("IdCard").getAsString() : "";
                JsonObject bean = new JsonObject();
                bean.addProperty("FAMILYID", family.id);
                bean.addProperty("MEMBERNAME", info.get("Name").getAsString());
                bean.addProperty("CARDNO", cardNo);
                bean.addProperty("CARDTYPE", cardNo.isEmpty() ? "" : "01");
                bean.addProperty("ID", info.get("UID").getAsString());
                list.add(bean);
            }
        }
        return list;
    }

    /** The notify_sys_in_family params {FI_ID, Name (the inviter), F_Name} of the mobile's pending invitations. */
    public static List<JsonObject> pendingInvitations(BackendServer server, String mobile) {
        return instances.get(server).notices(server.accountsByMobile.get(mobile));
    }

    private synchronized List<JsonObject> notices(BackendServer.Account invitee) {
        List<JsonObject> list = new ArrayList<>();
        for (Invitation invitation : invitations.values()) {
            if (invitation.invitee == invitee) {
                JsonObject params = new JsonObject();
                params.addProperty("FI_ID", invitation.id);
                params.addProperty("Name", invitation.inviter.info.get("Name").getAsString());
                params.addProperty("F_Name", invitation.family.name);
                list.add(params);
            }
        }
        return list;
    }

    /** The caller's groups, each with its members as getFamily gives them: a list of FamilyMembers. */
    private synchronized Object familiesConstitution(BackendServer.Call call) throws BackendServer.ApiException {
        JsonArray list = new JsonArray();
        for (Family family : families.values()) {
            if (member(family, call.account) != null) {
                BackendServer.Call one = new BackendServer.Call();
                one.account = call.account;
                one.query.put("f_id", family.id);
                list.add((JsonObject) getFamily(one));
            }
        }
        return list;
    }

    private Membership join(Family family, BackendServer.Account account, String remark) {
        Membership membership = new Membership();
        membership.id = nextMembershipId++;
        membership.family = family;
        membership.account = account;
        membership.remark = remark;
        family.members.add(membership);
        memberships.put(membership.id, membership);
        return membership;
    }

    private Family myFamily(BackendServer.Call call, String id) throws BackendServer.ApiException {
        Family family = families.get(id);
        if (family == null || member(family, call.account) == null) {
            throw new BackendServer.ApiException(2002, "您不在该家庭组中");
        }
        return family;
    }

    private static Membership member(Family family, BackendServer.Account account) {
        for (Membership membership : family.members) {
            if (membership.account == account) {
                return membership;
            }
        }
        return null;
    }

    /** The caller's invitation ?fi_id=, removed from the pending ones. */
    private Invitation takeInvitation(BackendServer.Call call) throws BackendServer.ApiException {
        long id = parseId(call.param("fi_id"));
        Invitation invitation = invitations.get(id);
        if (invitation == null || invitation.invitee != call.account) {
            throw new BackendServer.ApiException(2006, "邀请已失效");
        }
        invitations.remove(id);
        return invitation;
    }

    private static JsonObject groupData(Membership membership) {
        JsonObject data = new JsonObject();
        data.addProperty("RD_ID", membership.id);
        data.addProperty("U_ID", uid(membership.account));
        data.addProperty("F_ID", membership.family.id);
        data.addProperty("F_RemarkName", membership.remark);
        return data;
    }

    /** RegisterBackData {IM_ID, UID} of the account. */
    private static JsonObject backData(BackendServer.Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("IM_ID", account.info.get("Im_guid").getAsString());
        data.addProperty("UID", uid(account));
        return data;
    }

    private static long uid(BackendServer.Account account) {
        return Long.parseLong(account.info.get("UID").getAsString());
    }

    private static long parseId(String text) throws BackendServer.ApiException {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiException(400, "参数格式错误");
        }
    }
}
