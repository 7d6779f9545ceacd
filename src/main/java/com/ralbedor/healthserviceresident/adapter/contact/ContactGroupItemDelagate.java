package com.ralbedor.healthserviceresident.adapter.contact;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.DoctorTeam;

/**
 * Renders a DoctorTeam as a group header row with the service group's name and street name, plus
 * an optional letter section. It claims only items that are DoctorTeam instances, so the adapter
 * hands every other item to another delegate. convert casts without checking, relying on
 * isForViewType having chosen this delegate. getServiceGroup() must not return null, or the calls
 * that set the name and area throw.
 */
public class ContactGroupItemDelagate implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_contacts_group;
    }
    @Override
    public boolean isForViewType(Object obj, int position) {
        if(obj instanceof DoctorTeam){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        DoctorTeam doctorTeamEntity = (DoctorTeam) t;
        holder.setText(R.id.tv_group_name, doctorTeamEntity.getServiceGroup().getName());
        holder.setText(R.id.tv_group_area, doctorTeamEntity.getServiceGroup().getStreetName());
        // Whether the letter bar appears is decided per item by isShowLetter. For example, only
        // the first team under each sort letter would carry it. Hiding it in the else branch
        // clears a bar left over from a recycled row.
        if (doctorTeamEntity.isShowLetter()) {
            holder.setVisible(R.id.rlty_group_letter, true);
            holder.setText(R.id.tv_group_letter, doctorTeamEntity.getSortLetter());
        }else {
            holder.setVisible(R.id.rlty_group_letter, false);
        }
    }


}
