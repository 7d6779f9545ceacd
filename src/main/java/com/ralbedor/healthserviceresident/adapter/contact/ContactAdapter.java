/*
 * Shows a contact list from one mixed Object list, with one delegate for DoctorTeam group rows and
 * one for SignServiceGroupMember rows.
 */
package com.ralbedor.healthserviceresident.adapter.contact;

import android.content.Context;

import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;

import java.util.List;

public class ContactAdapter extends MultiItemTypeAdapter<Object> {
    public ContactAdapter(Context context, List<Object> dataList) {
        super(context, dataList);
        addItemViewDelegate(new ContactGroupItemDelagate());
        addItemViewDelegate(new ContactItemDelagate());
    }
}
