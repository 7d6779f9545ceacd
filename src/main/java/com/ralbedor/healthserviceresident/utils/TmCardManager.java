/*
 * Stores each account's visit cards per hospital in local key-value storage as a JSON list,
 * through one shared instance that needs init(context) before any other call. Every change method
 * runs the same cycle: load the list for the hospital, find the card by treatment id, change the
 * list, then rewrite it with saveCards. saveCards keeps at most the changed card as default when
 * that card is default, and moves default cards to the front. The result goes to the listener on
 * the main thread after the method has already returned.
 */
package com.ralbedor.healthserviceresident.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthserviceresident.comm.HandleResult;
import com.ralbedor.healthserviceresident.comm.UserSession;
import com.ralbedor.healthserviceresident.listener.tcm.UpdateTmCardRepositoryListener;
import com.ralbedor.healthserviceresident.po.tmcard.TmCard;
import com.ralbedor.healthserviceresident.vo.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊卡本地存储（按登录账号和医院保存）
 */
public class TmCardManager {

    /**
     * Created when the class loads, so getInstance never returns null, but its storage stays unset
     * until init runs.
     */
    private static TmCardManager instance = new TmCardManager();

    /**
     * Null until init; every read and write goes through it, so calling any card method before
     * init throws a NullPointerException.
     */
    private TinyDB tinyDB;
    private Gson gson = new Gson();

    private TmCardManager() {
    }

    public static TmCardManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        tinyDB = new TinyDB(context);
    }

    /**
     * Returns a new list each call, empty when nothing has been stored under the current account
     * and hospital key, so callers can change it freely before saving.
     */
    public List<TmCard> getAllCardsByHospital(String hospitalName) {
        String json = tinyDB.getString(getKey(hospitalName));
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic ArrayList<TmCard> type at runtime, so
        // Gson builds TmCard objects instead of maps.
        return gson.fromJson(json, new TypeToken<ArrayList<TmCard>>() {
        }.getType());
    }

    /**
     * Appends without checking for an existing treatment id, so adding the same card twice stores
     * two entries.
     */
    public void createTmCard(String hospitalName, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        List<TmCard> cards = getAllCardsByHospital(hospitalName);
        cards.add(tmCard);
        saveCards(hospitalName, cards, tmCard);
        answer(listener, new HandleResult(true, null));
    }

    public void updateTmCard(String hospitalName, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        List<TmCard> cards = getAllCardsByHospital(hospitalName);
        // Cards are matched only by treatment id, so the passed object replaces the stored one
        // whole, not field by field.
        int index = indexOf(cards, tmCard.getTreatmentId());
        if (index < 0) {
            answer(listener, new HandleResult(false, "就诊卡不存在"));
            return;
        }
        cards.set(index, tmCard);
        saveCards(hospitalName, cards, tmCard);
        answer(listener, new HandleResult(true, null));
    }

    public void deleteTmCard(String hospitalName, TmCard tmCard, UpdateTmCardRepositoryListener listener) {
        List<TmCard> cards = getAllCardsByHospital(hospitalName);
        int index = indexOf(cards, tmCard.getTreatmentId());
        if (index < 0) {
            answer(listener, new HandleResult(false, "就诊卡不存在"));
            return;
        }
        cards.remove(index);
        // Null is passed because no card remains to keep as default; other defaults are left as
        // they were, and a deleted default leaves the hospital without one.
        saveCards(hospitalName, cards, null);
        answer(listener, new HandleResult(true, null));
    }

    public void updateDefualtCard(String hospitalName, String treatmentId, UpdateTmCardRepositoryListener listener) {
        List<TmCard> cards = getAllCardsByHospital(hospitalName);
        int index = indexOf(cards, treatmentId);
        if (index < 0) {
            answer(listener, new HandleResult(false, "就诊卡不存在"));
            return;
        }
        TmCard card = cards.get(index);
        // Only sets the flag on the stored card; saveCards then clears the flag on every other
        // card and moves this one to the front.
        card.setDefualt(true);
        saveCards(hospitalName, cards, card);
        answer(listener, new HandleResult(true, null));
    }

    /**
     * 保存就诊卡列表，changedCard为默认卡时取消其它卡的默认，默认卡排在第一位
     */
    private void saveCards(String hospitalName, List<TmCard> cards, TmCard changedCard) {
        // Comparison is by reference: the changed card is the very object inside the list, so it
        // alone keeps its flag.
        if (changedCard != null && changedCard.isDefualt()) {
            for (TmCard card : cards) {
                if (card != changedCard) {
                    card.setDefualt(false);
                }
            }
        }
        // Each default card is inserted at index 0 and the rest are appended in order; for example
        // [A, B(default), C] is saved as [B, A, C]. If several are default, the later ones end up
        // first.
        List<TmCard> sorted = new ArrayList<>();
        for (TmCard card : cards) {
            if (card.isDefualt()) {
                sorted.add(0, card);
            } else {
                sorted.add(card);
            }
        }
        tinyDB.putString(getKey(hospitalName), gson.toJson(sorted));
    }

    /**
     * Returns the first position whose treatment id equals the given one, or -1; TextUtils.equals
     * treats two nulls as equal.
     */
    private int indexOf(List<TmCard> cards, String treatmentId) {
        for (int i = 0; i < cards.size(); i++) {
            if (TextUtils.equals(cards.get(i).getTreatmentId(), treatmentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 与仓库一样，在调用返回之后于主线程回复监听
     */
    private void answer(final UpdateTmCardRepositoryListener listener, final HandleResult result) {
        // Posting to the main looper makes the callback asynchronous even when the caller is
        // already on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.updateTmCardFinished(result);
            }
        });
    }

    private String getKey(String hospitalName) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // Without user info the account part is empty, so cards saved while no user is loaded
        // share one key per hospital.
        String account = userInfo == null ? "" : userInfo.getMobile();
        return "tmcard_" + account + "_" + hospitalName;
    }
}
