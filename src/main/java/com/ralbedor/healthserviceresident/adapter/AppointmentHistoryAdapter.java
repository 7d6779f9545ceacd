/*
 * Adapts a list of appointment records for a ListView. Each row shows hospital, department and
 * doctor, date and plan, patient, serial number and a status text. Each row's follow-up booking
 * view reports its position to the optional AdapterInterface, and the owner looks the record up in
 * its own list.
 */
package com.ralbedor.healthserviceresident.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.beichen.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.DateUtil;
import com.ralbedor.healthserviceresident.vo.appointment.AppointmentRecord;

import java.util.ArrayList;

/**
 * 我的预约列表
 */
public class AppointmentHistoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AppointmentRecord> list;
    /**
     * May stay null; row clicks are then ignored.
     */
    private AdapterInterface adapterInterface;

    public interface AdapterInterface {
        /**
         * 复诊预约
         */
        void tv_FZYYOnClick(int position);
    }

    public AppointmentHistoryAdapter(Context context, ArrayList<AppointmentRecord> list) {
        this.context = context;
        this.list = list;
    }

    public void setAdapterInterface(AdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; every field is overwritten below, so no old text
        // remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_appointment_history, parent, false);
        }
        AppointmentRecord record = list.get(position);
        setText(convertView, R.id.tv_hospital, record.getHospitalName());
        setText(convertView, R.id.tv_department, record.getDepartmentName() + "  " + record.getDoctorName());
        // The book date is reformatted by DateUtil before it is joined with the plan name.
        setText(convertView, R.id.tv_date, DateUtil.stringToStringYYYYMMDD(record.getBookDate()) + "  " + record.getPlanName());
        setText(convertView, R.id.tv_patient, record.getPatientName());
        setText(convertView, R.id.tv_orderNo, record.getSerialNo());
        // Cancellation wins over success: a record flagged both cancelled and successful shows as
        // cancelled, and one flagged neither shows as failed.
        if (record.isCancelled()) {
            setText(convertView, R.id.tv_state, "已取消");
        } else if (record.isSuccessed()) {
            setText(convertView, R.id.tv_state, "已预约");
        } else {
            setText(convertView, R.id.tv_state, "预约失败");
        }
        // A new listener is set on each bind, so the captured position always matches the row's
        // current record.
        convertView.findViewById(R.id.tv_FZYY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapterInterface != null) {
                    adapterInterface.tv_FZYYOnClick(position);
                }
            }
        });
        return convertView;
    }

    private void setText(View itemView, int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }
}
