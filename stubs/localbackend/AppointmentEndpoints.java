/*
 * Part of the stand-in for the app's backend server (see BackendServer): hospital registration (预约挂号). A small
 * fixed set of hospitals, departments and doctors; each doctor has a morning and an afternoon schedule on every day
 * from today on, split into hour-long sub-periods of a few numbers each (one doctor is fully booked, one schedule is
 * stopped). A booking is stored for the signed-in account and takes one number of its sub-period; cancelling it,
 * allowed until 17:00 the day before the visit, gives the number back. Payment is not asked for (IsNeedPay false).
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AppointmentEndpoints {

    /** Id, Name, GradeDesc, Region, Address, Spelling, Latitude, Longitude, CanBook, CanBookToday, BookDays */
    private static final String[][] HOSPITALS = {
            {"H1", "北辰市第一医院", "三级甲等", "北辰区", "北辰区京津公路1号", "bcsdyyy", "39.2250", "117.1350", "true", "true", "7"},
            {"H2", "北辰市中医医院", "三级甲等", "北辰区", "北辰区果园新村北道8号", "bcszyyy", "39.2210", "117.1420", "true", "false", "7"},
            {"H3", "北辰市人民医院", "二级甲等", "北辰区", "北辰区北仓路25号", "WXDYRMYY**AP&&DP@@LL**PL", "39.2300", "117.1270", "true", "true", "5"},
            {"H4", "北辰市妇幼保健院", "二级甲等", "北辰区", "北辰区宜白路15号", "bcsfybjy", "39.2190", "117.1500", "false", "false", "0"},
    };

    /** first-level code and name, then code and name of each sub-department */
    private static final String[][] DEPARTMENTS = {
            {"NK", "内科", "XXGNK", "心血管内科", "XHNK", "消化内科"},
            {"WK", "外科", "PWK", "普外科", "GK", "骨科"},
            {"EK", "儿科", "XENK", "小儿内科"},
    };

    /** sub-department code, doctor code, name, degree, type ("1" expert), score, visit count, speciality */
    private static final String[][] DOCTORS = {
            {"XXGNK", "D01", "王建国", "主任医师", "1", "4.9", "1260", "擅长高血压、冠心病、心律失常的诊治"},
            {"XXGNK", "D02", "李秀英", "主治医师", "0", "4.7", "860", "高血压、心力衰竭"},
            {"XHNK", "D03", "张伟", "副主任医师", "1", "4.8", "990", "胃炎、消化性溃疡、肝病"},
            {"XHNK", "D04", "刘芳", "主治医师", "0", "4.6", "540", "慢性胃炎、功能性消化不良"},
            {"PWK", "D05", "陈明", "主任医师", "1", "4.9", "1530", "胆囊结石、疝气的微创手术"},
            {"GK", "D06", "杨帆", "副主任医师", "1", "4.8", "1100", "骨折、骨关节炎"},
            {"GK", "D07", "赵磊", "住院医师", "0", "4.5", "320", "腰腿痛、运动损伤"},
            {"XENK", "D08", "黄丽", "主治医师", "0", "4.8", "2010", "小儿发热、咳嗽、腹泻"},
    };

    private static final String FULL_DOCTOR = "D07";
    private static final String[] AM_PERIODS = {"08:00-09:00", "09:00-10:00", "10:00-11:00"};
    private static final String[] PM_PERIODS = {"14:00-15:00", "15:00-16:00", "16:00-17:00"};
    /** numbers of one sub-period */
    private static final int NUMBERS = 2;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** booked numbers by "scheduleId/subPeriodId" */
    private final Map<String, Integer> booked = new ConcurrentHashMap<>();
    private final List<JsonObject> records = new ArrayList<>();

    /** One morning or afternoon of a doctor, its id "hospitalId_doctorCode_yyyyMMdd_AM|PM". */
    private static class Schedule {
        final String[] hospital;
        final String[] doctor;
        final LocalDate date;
        final String noon;

        Schedule(String[] hospital, String[] doctor, LocalDate date, String noon) {
            this.hospital = hospital;
            this.doctor = doctor;
            this.date = date;
            this.noon = noon;
        }

        static Schedule parse(String id) throws BackendServer.ApiException {
            String[] parts = id.split("_");
            try {
                Schedule schedule = new Schedule(hospital(parts[0]), doctor(parts[1]),
                        LocalDate.parse(parts[2], DateTimeFormatter.BASIC_ISO_DATE), parts[3]);
                if (schedule.noon.equals("AM") || schedule.noon.equals("PM")) {
                    return schedule;
                }
            } catch (RuntimeException e) {
                // falls through to the error below
            }
            throw new BackendServer.ApiException(404, "排班不存在");
        }

        String id() {
            return hospital[0] + "_" + doctor[1] + "_" + date.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + noon;
        }

        boolean enabled() {
            return !(doctor[1].equals("D01") && noon.equals("PM") && date.equals(LocalDate.now().plusDays(2)));
        }

        String[] periods() {
            return noon.equals("AM") ? AM_PERIODS : PM_PERIODS;
        }

        String noonName() {
            return noon.equals("AM") ? "上午" : "下午";
        }

        boolean expert() {
            return doctor[4].equals("1");
        }

        String price() {
            return expert() ? "15.00" : "5.00";
        }
    }

    static void register(BackendServer server) {
        AppointmentEndpoints endpoints = new AppointmentEndpoints();
        server.authed("GET_HOSPITALREGISTERV1_2_LISTHOSPITALS", call -> hospitals(server));
        server.authed("GET_HOSPITALREGISTERV1_2_GETALLDEPTS", AppointmentEndpoints::departments);
        server.authed("POST_HOSPITALREGISTERV1_2_GETDOCTORS", endpoints::doctors);
        server.authed("POST_HOSPITALREGISTERV1_2_LOADSCHEDULE", endpoints::schedules);
        server.authed("POST_HOSPITALREGISTERV1_2_GETSCHEDULESUBPERIOD", endpoints::subPeriods);
        server.authed("POST_HOSPITALREGISTERV1_2_CREATEAPPIONTMENT", endpoints::create);
        server.authed("GET_HOSPITALREGISTERV1_2_GETREGISTERRECORD", endpoints::records);
        server.authed("GET_HOSPITALREGISTERV1_2_LoadRegisterRecordById",
                call -> endpoints.record(call, call.param("recordId")));
        server.authed("POST_HOSPITALREGISTERV1_2_CANCLEAPPIONTMENT", endpoints::cancel);
        for (String[] h : HOSPITALS) {
            server.page("hospital_" + h[0] + ".html", "<html><head><title>" + h[1] + "</title></head><body><h3>" + h[1]
                    + "</h3><p>" + h[2] + "，地址：" + h[4] + "。</p></body></html>");
        }
    }

    private static JsonArray hospitals(BackendServer server) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < HOSPITALS.length; i++) {
            String[] h = HOSPITALS[i];
            JsonObject hospital = new JsonObject();
            hospital.addProperty("Id", h[0]);
            hospital.addProperty("Name", h[1]);
            hospital.addProperty("GradeDesc", h[2]);
            hospital.add("Nicks", new JsonArray());
            hospital.addProperty("Sn", i + 1);
            hospital.addProperty("Spelling", h[5]);
            hospital.addProperty("Region", h[3]);
            hospital.addProperty("Address", h[4]);
            hospital.addProperty("Latitude", Double.parseDouble(h[6]));
            hospital.addProperty("Longitude", Double.parseDouble(h[7]));
            hospital.addProperty("CanBook", Boolean.parseBoolean(h[8]));
            hospital.addProperty("BookDays", Integer.parseInt(h[10]));
            hospital.addProperty("CanBookToday", Boolean.parseBoolean(h[9]));
            hospital.addProperty("CoverUrl", "");
            hospital.addProperty("Intro", h[1] + "是位于" + h[3] + "的" + h[2] + "医院。");
            hospital.addProperty("IntroUrl", server.getBaseUrl() + "/page/hospital_" + h[0] + ".html");
            hospital.addProperty("Feature", "");
            hospital.addProperty("OrderDetial", "1. 可预约" + h[10] + "天内的号源，每个号源限一人使用。\n"
                    + "2. 就诊前一天17:00前可在“我的预约”中取消预约。\n"
                    + "3. 请于就诊当日按预约时段到院，持就诊卡到挂号窗口取号并缴费。");
            hospital.addProperty("TicketDetial", "请于预约时段前30分钟到院取号。");
            list.add(hospital);
        }
        return list;
    }

    private static String[] hospital(String code) throws BackendServer.ApiException {
        for (String[] h : HOSPITALS) {
            if (h[0].equals(code) || h[1].equals(code)) {
                return h;
            }
        }
        throw new BackendServer.ApiException(404, "医院不存在");
    }

    private static String[] doctor(String code) {
        for (String[] d : DOCTORS) {
            if (d[1].equals(code)) {
                return d;
            }
        }
        throw new IllegalArgumentException(code);
    }

    private static String departmentName(String code) {
        for (String[] row : DEPARTMENTS) {
            for (int i = 2; i < row.length; i += 2) {
                if (row[i].equals(code)) {
                    return row[i + 1];
                }
            }
        }
        return "";
    }

    private static JsonArray departments(BackendServer.Call call) throws BackendServer.ApiException {
        String[] hospital = hospital(text(call.json(), "Hospcode"));
        JsonArray list = new JsonArray();
        if (!Boolean.parseBoolean(hospital[8])) {
            return list;
        }
        for (String[] row : DEPARTMENTS) {
            JsonObject department = new JsonObject();
            department.addProperty("SDEPT_CODE", row[0]);
            department.addProperty("SDEPT_NAME", row[1]);
            JsonArray children = new JsonArray();
            for (int i = 2; i < row.length; i += 2) {
                JsonObject child = new JsonObject();
                child.addProperty("DEPT_CODE", row[i]);
                child.addProperty("DEPT_NAME", row[i + 1]);
                child.addProperty("SDEPT_CODE", row[0]);
                child.addProperty("SDEPT_NAME", row[1]);
                child.addProperty("Type", "1");
                child.addProperty("OrderDetail", row[i].equals("XENK")
                        ? "儿童就诊须由监护人陪同，请携带儿童的就诊卡或出生证明。" : "");
                children.add(child);
            }
            department.add("Children", children);
            list.add(department);
        }
        return list;
    }

    /** Schedules of the doctor from start (not before today) up to, not including, end. */
    private static List<Schedule> scheduleList(String[] hospital, String[] doctor, String start, String end) {
        List<Schedule> list = new ArrayList<>();
        LocalDate date = LocalDate.parse(start);
        if (date.isBefore(LocalDate.now())) {
            date = LocalDate.now();
        }
        for (; date.isBefore(LocalDate.parse(end)); date = date.plusDays(1)) {
            list.add(new Schedule(hospital, doctor, date, "AM"));
            list.add(new Schedule(hospital, doctor, date, "PM"));
        }
        return list;
    }

    private int booked(Schedule schedule, int period) {
        Integer count = booked.get(schedule.id() + "/" + period);
        if (count != null) {
            return count;
        }
        return schedule.doctor[1].equals(FULL_DOCTOR) ? NUMBERS : 0;
    }

    private int bookedAll(Schedule schedule) {
        int count = 0;
        for (int i = 1; i <= schedule.periods().length; i++) {
            count += booked(schedule, i);
        }
        return count;
    }

    private JsonArray doctors(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        String[] hospital = hospital(text(param, "HospitalCode"));
        String deptCode = text(param, "DeptCode");
        JsonArray list = new JsonArray();
        for (String[] d : DOCTORS) {
            if (!d[0].equals(deptCode)) {
                continue;
            }
            boolean canBook = false;
            for (Schedule schedule : scheduleList(hospital, d, text(param, "StartTime"), text(param, "EndTime"))) {
                canBook |= schedule.enabled() && bookedAll(schedule) < schedule.periods().length * NUMBERS;
            }
            JsonObject doctor = new JsonObject();
            doctor.addProperty("AcceptCount", Integer.parseInt(d[6]));
            doctor.addProperty("DEPT_CODE", d[0]);
            doctor.addProperty("DEPT_NAME", departmentName(d[0]));
            doctor.addProperty("DOCT_CODE", d[1]);
            doctor.addProperty("DOCT_NAME", d[2]);
            doctor.addProperty("Degree", d[3]);
            doctor.addProperty("EvaluateScore", d[5] + "分");
            doctor.addProperty("IsCanAppoint", canBook ? 1 : 0);
            doctor.addProperty("PhotoAddr", "");
            doctor.addProperty("REGLEVL_CODE", d[4].equals("1") ? "1" : "2");
            doctor.addProperty("REG_LEVEL_NAME", d[4].equals("1") ? "专家号" : "普通号");
            doctor.addProperty("SPECIALITY", d[7]);
            doctor.addProperty("State", canBook ? "可预约" : "约满");
            doctor.addProperty("Type", d[4]);
            list.add(doctor);
        }
        return list;
    }

    private JsonArray schedules(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        String[] hospital = hospital(text(param, "HospitalCode"));
        String[] doctor;
        try {
            doctor = doctor(text(param, "DoctorCode"));
        } catch (IllegalArgumentException e) {
            throw new BackendServer.ApiException(404, "医生不存在");
        }
        JsonArray list = new JsonArray();
        for (Schedule schedule : scheduleList(hospital, doctor, text(param, "StartTime"), text(param, "EndTime"))) {
            JsonObject item = new JsonObject();
            item.addProperty("ScheduleID", schedule.id());
            item.addProperty("SC_Date", schedule.date.toString());
            item.addProperty("SC_NoonType", schedule.noon);
            item.addProperty("SC_NoonName", schedule.noonName());
            item.addProperty("SC_Enable", schedule.enabled());
            item.addProperty("SC_StopReason", schedule.enabled() ? "" : "医生停诊");
            item.addProperty("SC_Total", schedule.periods().length * NUMBERS);
            item.addProperty("SC_Current", bookedAll(schedule));
            item.addProperty("SC_Price", schedule.price());
            item.addProperty("isToday", schedule.date.equals(LocalDate.now()));
            item.addProperty("RegLevelCode", schedule.expert() ? "1" : "2");
            item.addProperty("RegLevelName", schedule.expert() ? "专家号" : "普通号");
            item.addProperty("SC_Source", "1");
            list.add(item);
        }
        return list;
    }

    private JsonArray subPeriods(BackendServer.Call call) throws BackendServer.ApiException {
        Schedule schedule = Schedule.parse(text(call.json(), "ScheduleID"));
        JsonArray list = new JsonArray();
        String[] periods = schedule.periods();
        for (int i = 1; i <= periods.length; i++) {
            int count = booked(schedule, i);
            JsonObject period = new JsonObject();
            period.addProperty("SubPeriodState", count < NUMBERS ? "可预约" : "约满");
            period.addProperty("SubPeriodID", String.valueOf(i));
            period.addProperty("ScheduleID", schedule.id());
            period.addProperty("PeriodName", schedule.noonName() + " " + periods[i - 1]);
            period.addProperty("SC_Enable", schedule.enabled());
            period.addProperty("SC_StopReason", schedule.enabled() ? "" : "医生停诊");
            period.addProperty("SC_Total", NUMBERS);
            period.addProperty("SC_Current", count);
            period.addProperty("SC_Price", Double.parseDouble(schedule.price()));
            period.addProperty("ZLFY", schedule.expert() ? "20.00" : "10.00");
            period.addProperty("GHFY", schedule.price());
            period.addProperty("QTFY", "0.00");
            list.add(period);
        }
        return list;
    }

    private synchronized JsonObject create(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        if (text(param, "name").isEmpty()) {
            throw new BackendServer.ApiException(400, "请选择就诊人");
        }
        Schedule schedule = Schedule.parse(text(param, "scheduleID"));
        int period;
        try {
            period = Integer.parseInt(text(param, "subPeriodID"));
        } catch (NumberFormatException e) {
            period = 0;
        }
        if (period < 1 || period > schedule.periods().length) {
            throw new BackendServer.ApiException(400, "请选择就诊时段");
        }
        if (schedule.date.isBefore(LocalDate.now()) || !schedule.enabled()) {
            throw new BackendServer.ApiException(3001, "该排班已停诊或已过期，请选择其他排班");
        }
        if (booked(schedule, period) >= NUMBERS) {
            throw new BackendServer.ApiException(3002, "该时段号源已约满，请选择其他时段");
        }
        booked.put(schedule.id() + "/" + period, booked(schedule, period) + 1);

        String id = String.valueOf(records.size() + 1);
        String serialNo = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", records.size() + 1);
        String cardNo = text(param, "mcardNO");
        JsonObject record = new JsonObject();
        record.addProperty("Id", id);
        record.addProperty("UserId", call.account.info.get("UID").getAsString());
        record.addProperty("HospitalId", schedule.hospital[1]);
        record.addProperty("HospitalName", schedule.hospital[1]);
        record.addProperty("PatientIdentifier", cardNo.isEmpty() ? text(param, "idNO") : cardNo);
        record.addProperty("PatientName", text(param, "name"));
        record.addProperty("Mobile", text(param, "phoneNumber"));
        record.addProperty("CardNo", cardNo);
        record.addProperty("BookDate", schedule.date.toString());
        record.addProperty("AMPM", schedule.noon);
        record.addProperty("PlanId", String.valueOf(period));
        record.addProperty("PlanName", schedule.noonName() + " " + schedule.periods()[period - 1]);
        record.addProperty("DoctorId", schedule.doctor[1]);
        record.addProperty("DoctorName", schedule.doctor[2]);
        record.addProperty("DepartmentId", schedule.doctor[0]);
        record.addProperty("DepartmentName", departmentName(schedule.doctor[0]));
        record.addProperty("RegisterType", schedule.expert() ? "专家门诊" : "普通门诊");
        record.addProperty("ByProxy", false);
        record.addProperty("ProxyId", "");
        record.addProperty("ProxyName", "");
        record.addProperty("Successed", true);
        record.addProperty("Cancelled", false);
        record.add("CancelTime", null);
        record.addProperty("CreationTime", LocalDateTime.now().format(TIME));
        record.addProperty("SerialNo", serialNo);
        record.addProperty("Remark", "");
        record.addProperty("PayMoney", schedule.price());
        record.addProperty("Spelling", schedule.hospital[5]);
        record.addProperty("ScheduleID", schedule.id());
        records.add(record);

        JsonObject result = new JsonObject();
        result.addProperty("IsSuccess", true);
        result.addProperty("Message", "预约成功");
        result.addProperty("IsNeedPay", false);
        result.addProperty("appoint_no", serialNo);
        result.addProperty("cost", Double.parseDouble(schedule.price()));
        result.addProperty("RegCacheID", serialNo);
        result.addProperty("Notity_Url", "");
        result.addProperty("PayUrl", "");
        result.addProperty("PayId", "");
        result.addProperty("PayType", "");
        return result;
    }

    /** The account's bookings, newest first, page (from 1) of row. */
    private synchronized JsonArray records(BackendServer.Call call) throws BackendServer.ApiException {
        String uid = call.account.info.get("UID").getAsString();
        int page = Integer.parseInt(call.param("page"));
        int row = Integer.parseInt(call.param("row"));
        List<JsonObject> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).get("UserId").getAsString().equals(uid)) {
                mine.add(records.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * row; i >= 0 && i < mine.size() && i < page * row; i++) {
            list.add(mine.get(i));
        }
        return list;
    }

    private synchronized JsonObject record(BackendServer.Call call, String recordId)
            throws BackendServer.ApiException {
        String uid = call.account.info.get("UID").getAsString();
        for (JsonObject record : records) {
            if (record.get("Id").getAsString().equals(recordId) && record.get("UserId").getAsString().equals(uid)) {
                return record;
            }
        }
        throw new BackendServer.ApiException(404, "预约记录不存在");
    }

    private synchronized String cancel(BackendServer.Call call) throws BackendServer.ApiException {
        JsonObject param = call.json();
        JsonObject record = record(call, text(param, "CenterRecordId"));
        if (record.get("Cancelled").getAsBoolean()) {
            throw new BackendServer.ApiException(3003, "该预约已取消");
        }
        LocalDateTime deadline = LocalDate.parse(record.get("BookDate").getAsString()).minusDays(1).atTime(17, 0);
        if (LocalDateTime.now().isAfter(deadline)) {
            throw new BackendServer.ApiException(3004, "已超过取消时间（就诊前一天17:00），无法取消预约");
        }
        record.addProperty("Cancelled", true);
        record.addProperty("CancelTime", LocalDateTime.now().format(TIME));
        record.addProperty("Remark", text(param, "Remark"));
        String key = record.get("ScheduleID").getAsString() + "/" + record.get("PlanId").getAsString();
        booked.put(key, booked.get(key) - 1);
        return "";
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
