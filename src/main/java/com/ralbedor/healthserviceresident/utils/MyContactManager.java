/*
 * Caches the resident's contracted doctor teams in a singleton and passes results on to registered
 * callbacks. loadRemoteContacts fetches the service groups and turns each into a DoctorTeam linked
 * both ways with its members. It then caches the list and notifies every callback; failures notify
 * without touching the cache. addContactsCallback replays a cached list at once, so later screens
 * need not refetch, and clearContacts drops the cache.
 */
package com.ralbedor.healthserviceresident.utils;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.comm.Contants;
import com.ralbedor.healthserviceresident.http.JsonCallBack;
import com.ralbedor.healthserviceresident.http.RequestEntity;
import com.ralbedor.healthserviceresident.http.ResponseEntity;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroup;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的签约家医团队（通讯录）
 */
public class MyContactManager {

    private static MyContactManager instance = new MyContactManager();

    /**
     * null means not loaded or cleared; an empty list means the server returned no groups.
     */
    private List<DoctorTeam> doctorTeams = null;
    private List<ContactsCallback> callbacks = new ArrayList<>();

    private MyContactManager() {
    }

    public static MyContactManager getInstance() {
        return instance;
    }

    public void loadRemoteContacts() {
        RequestEntity requestEntity = new RequestEntity<>();
        String url = Contants.APIURL.GET_SIGNED_GETMYSERVICEGROUPS.getUrl();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<SignServiceGroup>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                // errCode -1 with a null list signals failure to every callback; teams cached by
                // an earlier load are kept.
                notifyContacts(-1, null);
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<SignServiceGroup>> response, RequestCall requestCall) {
                if (response.isOK()) {
                    List<DoctorTeam> teams = new ArrayList<>();
                    if (response.getRstData() != null) {
                        for (SignServiceGroup group : response.getRstData()) {
                            DoctorTeam doctorTeam = new DoctorTeam();
                            doctorTeam.setServiceGroup(group);
                            List<SignServiceGroupMember> doctors = group.getMembers();
                            for (SignServiceGroupMember member : doctors) {
                                if (member != null) {
                                    // The back-link lets code holding a single member reach its
                                    // team; null members stay in the list unlinked.
                                    member.setDoctorTeam(doctorTeam);
                                }
                            }
                            doctorTeam.setDoctors(doctors);
                            teams.add(doctorTeam);
                        }
                    }
                    // The cache is replaced only on success and before callbacks run, so a
                    // listener registered during dispatch is replayed the new list.
                    doctorTeams = teams;
                    notifyContacts(0, doctorTeams);
                } else {
                    notifyContacts(-1, null);
                }
            }
        });
    }

    public void clearContacts() {
        doctorTeams = null;
    }

    public void addContactsCallback(ContactsCallback callback) {
        // A new listener gets the cached data immediately with errCode 0, then is registered for
        // later loads.
        if (doctorTeams != null) {
            callback.contactsDataBack(0, doctorTeams);
        }
        addContactsCallbackOnly(callback);
    }

    public void addContactsCallbackOnly(ContactsCallback callback) {
        // Duplicates are ignored, so each callback is notified once per load.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeContactsCallback(ContactsCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyContacts(int errCode, List<DoctorTeam> list) {
        for (ContactsCallback callback : new ArrayList<>(callbacks)) {
            callback.contactsDataBack(errCode, list);
        }
    }

    public interface ContactsCallback {
        void contactsDataBack(int errCode, List<DoctorTeam> list);
    }
}
