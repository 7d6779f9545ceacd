package com.ralbedor.healthserviceresident.adapter.contact;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroupMember;

/**
 * Renders a SignServiceGroupMember as a contact row with the member's name and role, claiming only
 * items of that type.
 */
public class ContactItemDelagate implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_contacts_nor;
    }

    @Override
    public boolean isForViewType(Object obj, int position) {
        if(obj instanceof SignServiceGroupMember){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        SignServiceGroupMember doctor = (SignServiceGroupMember) t;
        holder.setText(R.id.tv_name, doctor.getMemberName());
        // The role is wrapped in parentheses, so a role "Nurse" shows as "(Nurse)". A null role
        // shows as "(null)" because of string concatenation.
        holder.setText(R.id.tv_duty,  "(" + doctor.getMemberRole() + ")");
    }



}
