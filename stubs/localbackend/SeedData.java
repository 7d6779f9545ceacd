/*
 * Part of the stand-in for the app's backend server (see BackendServer): the family-doctor teams of the service
 * area, which only the doctors' side creates. One place for every endpoint that answers with teams or doctors.
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SeedData {

    private SeedData() {
    }

    /** The teams as SignServiceGroup JSON (members are doctors with their IM accounts); a fresh copy each call. */
    static JsonArray teams() {
        JsonArray teams = new JsonArray();
        teams.add(team("T001", "果园新村家庭医生一团队", "负责玉春园、新春花园社区居民的签约服务、慢病随访与健康管理。",
                "H001", "北辰区果园新村街社区卫生服务中心", "120113001", "果园新村街道", 126,
                doctor("D1001", "张伟", "团队长", "doc_d1001", "全科主治医师，擅长高血压、糖尿病等慢病管理。"),
                doctor("D1002", "李娜", "护士", "doc_d1002", "社区护士，负责随访与健康宣教。"),
                doctor("D1003", "王强", "公卫医师", "doc_d1003", "公共卫生医师，负责健康档案与老年人健康管理。")));
        teams.add(team("T002", "果园新村家庭医生二团队", "",
                "H001", "北辰区果园新村街社区卫生服务中心", "120113001", "果园新村街道", 87,
                doctor("D1004", "刘洋", "团队长", "doc_d1004", "全科医师，擅长常见病、多发病诊治。"),
                doctor("D1005", "陈静", "护士", "doc_d1005", "社区护士。")));
        teams.add(team("T003", "集贤里家庭医生团队", "负责集贤里、北辰道社区居民的家庭医生签约服务。",
                "H002", "北辰区集贤里街社区卫生服务中心", "120113002", "集贤里街道", 64,
                doctor("D2001", "赵敏", "团队长", "doc_d2001", "全科副主任医师，擅长老年病、中医体质调养。"),
                doctor("D2002", "孙磊", "药师", "doc_d2002", "临床药师，提供用药指导。")));
        return teams;
    }

    private static JsonObject team(String id, String name, String intro, String hospitalId, String hospitalName,
                                   String streetCode, String streetName, int signCount, JsonObject... doctors) {
        JsonObject team = new JsonObject();
        team.addProperty("ID", id);
        team.addProperty("Name", name);
        team.addProperty("Intro", intro);
        team.addProperty("Activited", 1);
        team.addProperty("LeaderId", doctors[0].get("MemberId").getAsString());
        team.addProperty("LeaderName", doctors[0].get("MemberName").getAsString());
        team.addProperty("HospitalId", hospitalId);
        team.addProperty("HospitalName", hospitalName);
        team.addProperty("SignCount", signCount);
        team.addProperty("FamilySignCount", signCount / 3);
        team.addProperty("ProvinceCode", "120000");
        team.addProperty("ProvinceName", "天津市");
        team.addProperty("CityCode", "120100");
        team.addProperty("CityName", "天津市");
        team.addProperty("RegionCode", "120113");
        team.addProperty("RegionName", "北辰区");
        team.addProperty("StreetCode", streetCode);
        team.addProperty("StreetName", streetName);
        JsonArray members = new JsonArray();
        for (JsonObject doctor : doctors) {
            doctor.addProperty("ID", id + "-" + doctor.get("MemberId").getAsString());
            doctor.addProperty("GroupId", id);
            members.add(doctor);
        }
        team.add("Members", members);
        return team;
    }

    private static JsonObject doctor(String id, String name, String role, String imid, String info) {
        JsonObject doctor = new JsonObject();
        doctor.addProperty("MemberId", id);
        doctor.addProperty("MemberName", name);
        doctor.addProperty("MemberRole", role);
        doctor.addProperty("IMID", imid);
        doctor.addProperty("Info", info);
        return doctor;
    }
}
