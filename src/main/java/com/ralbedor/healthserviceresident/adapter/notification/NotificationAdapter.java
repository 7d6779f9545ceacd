/*
 * Sets up a RecyclerView adapter for notification messages whose params are a string-keyed map,
 * drawing each row through registered item delegates. Every delegate supplies its own layout,
 * decides in isForViewType which message types it draws, and fills the row in convert.
 */
package com.ralbedor.healthserviceresident.adapter.notification;

import android.content.Context;

import com.ralbedor.healthserviceresident.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthserviceresident.vo.NotificationMessage;

import java.util.List;
import java.util.Map;

public class NotificationAdapter extends MultiItemTypeAdapter<NotificationMessage<Map<String,Object>>> {
	public NotificationAdapter(Context context, List<NotificationMessage<Map<String, Object>>> datas) {
		super(context, datas);
		//代理预约
		addItemViewDelegate(new NotificationAgencyReservation());
		//带随访的通知
		addItemViewDelegate(new NotificationVisitItemDelegate());
		//只有标题的通知
		addItemViewDelegate(new NotificationOnlyTitle());
		//血压心脏异常通知
		addItemViewDelegate(new NotificationBPAbnormal());
		//血糖体温心率异常通知
		addItemViewDelegate(new NotificationBSAbnormal());
		//家签
		addItemViewDelegate(new NotificationDoctorSignAdFamilyInvitation());
	}
}
