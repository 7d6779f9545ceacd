/*
 * Process-wide event hub between appointment screens, held in one eagerly created singleton with
 * three independent listener lists. Screens register a callback for the event they handle and
 * remove it when done. Each notify method calls every registered callback of that kind in
 * registration order, passing the argument through unchanged.
 */
package com.ralbedor.healthserviceresident.utils;

import com.ralbedor.healthserviceresident.vo.appointment.ScheduleDoctor;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约挂号页面之间的事件分发：查看预约规则、获取医生列表、处理获取到的医生列表
 */
public class AppointDataManager {

    private static AppointDataManager instance = new AppointDataManager();

    /**
     * Lists allow duplicates: a callback added twice is called twice per notification, and one
     * remove call drops only one copy.
     */
    private List<ShowAppointRuleCallback> showAppointRuleCallbacks = new ArrayList<>();
    private List<GetDoctorsCallback> getDoctorsCallbacks = new ArrayList<>();
    private List<ProcessDoctorsCallback> processDoctorsCallbacks = new ArrayList<>();

    private AppointDataManager() {
    }

    public static AppointDataManager getInstance() {
        return instance;
    }

    public interface ShowAppointRuleCallback {
        void showAppointRule();
    }

    public interface GetDoctorsCallback {
        /**
         * @param startTime 按日期预约时的日期 yyyy-MM-dd，为空时取全部可预约日期
         */
        void callGetDoctors(String startTime);
    }

    public interface ProcessDoctorsCallback {
        void processDoctors(List<ScheduleDoctor> doctorList);
    }

    public void addShowAppointRuleCallback(ShowAppointRuleCallback callback) {
        showAppointRuleCallbacks.add(callback);
    }

    public void removeShowAppointRuleCallback(ShowAppointRuleCallback callback) {
        showAppointRuleCallbacks.remove(callback);
    }

    public void notifyShowAppointRule() {
        // Iterates a snapshot, so a callback may add or remove listeners during dispatch without a
        // ConcurrentModificationException; such changes apply from the next notification.
        for (ShowAppointRuleCallback callback : new ArrayList<>(showAppointRuleCallbacks)) {
            callback.showAppointRule();
        }
    }

    public void addGetDoctorsCallback(GetDoctorsCallback callback) {
        getDoctorsCallbacks.add(callback);
    }

    public void removeGetDoctorsCallback(GetDoctorsCallback callback) {
        getDoctorsCallbacks.remove(callback);
    }

    /**
     * startTime is forwarded as given; per the interface comment, an empty value asks for all
     * bookable dates.
     */
    public void notifyGetDoctors(String startTime) {
        for (GetDoctorsCallback callback : new ArrayList<>(getDoctorsCallbacks)) {
            callback.callGetDoctors(startTime);
        }
    }

    public void addProcessDoctorsCallback(ProcessDoctorsCallback callback) {
        processDoctorsCallbacks.add(callback);
    }

    public void removeProcessDoctorsCallback(ProcessDoctorsCallback callback) {
        processDoctorsCallbacks.remove(callback);
    }

    public void notifyProcessDoctors(List<ScheduleDoctor> doctorList) {
        for (ProcessDoctorsCallback callback : new ArrayList<>(processDoctorsCallbacks)) {
            callback.processDoctors(doctorList);
        }
    }
}
