/*
 * Collects the string tags that label custom chat and push messages. They fall into question and
 * answer pairs, system notices about family invitations, referrals, appointments and signing, and
 * measurement alerts for blood pressure, blood sugar, heart rate, temperature and ECG. Fields
 * declared in an interface are implicitly public, static and final, so code reads them as
 * CustMessageType.NAME or inherits them by implementing the interface.
 */
package com.ralbedor.healthserviceresident.vo;

public interface CustMessageType {
    /**
     * Tags are matched as exact strings, so case counts: this value and SYMPTOM keep capitals
     * while the rest are lower case. Compare with equals, not ==, because received text is a
     * separate String object.
     */
    public static final String SYMPTOM_ANSWER = "Symptom_Answer";
    public static final String APPLY_REGISTRATION_QUESTION = "apply_registration_question";
    public static final String APPLY_REGISTRATION_ANSWER = "apply_registration_answer";

    public static final String CHAT_FORM_QUESTION = "chat_form_question";
    public static final String CHAT_FORM_ANSWER = "chat_form_answer";
    public static final String SYMPTOM = "Symptom";
    public static final String NOTIFY_SYS_FV_INFO = "notify_sys_fv_info";

    /*********************************【接收】:系统推送的消息类型***************************************************************/
    /*系统推送变更通知【接收】*/
    public static final String NOTIFY_HEALTH = "notify_health";
    // 加入家庭审核结果推送
    public static final String NOTIFY_SYS_IN_FAMILY_RESULT = "notify_sys_in_family_result";
    //医生问诊结果推送
    public static final String NOTIFY_SYS_HEALTH_EVALUATION = "notify_sys_health_evaluation";
    //门诊转诊申请
    public static final String NOTIFY_SYS_TRANSFER_TREATMENT = "notify_sys_transfer_treatment";
    //检查转诊申请
    public static final String NOTIFY_SYS_TRANSFER_CHECK = "notify_sys_transfer_check";
    //用户收到加家庭的邀请
    public static final String NOTIFY_SYS_IN_FAMILY = "notify_sys_in_family";
    //用户自行体测触发的核心指标异常状态推送
    //血压
    public static final String NOTIFY_SYS_BP_H = "notify_sys_bp_h";//偏高
    /**
     * Each metric has three states: high, low and not updated. The family variants below repeat
     * the same three, with family_ inserted into both the name and the value.
     */
    public static final String NOTIFY_SYS_BP_L = "notify_sys_bp_l";//偏低
    public static final String NOTIFY_SYS_BP_NO_UPDATE = "notify_sys_bp_no_update";//未更新
    //血糖
    public static final String NOTIFY_SYS_BS_H = "notify_sys_bs_h";//偏高
    public static final String NOTIFY_SYS_BS_L = "notify_sys_bs_l";//偏低
    public static final String NOTIFY_SYS_BS_NO_UPDATE = "notify_sys_bs_no_update";//未更新
    //家庭成员触发的核心指标异常状态推送
    //血压
    public static final String NOTIFY_SYS_FAMILY_BP_H = "notify_sys_family_bp_h";//偏高
    public static final String NOTIFY_SYS_FAMILY_BP_L = "notify_sys_family_bp_l";//偏低
    public static final String NOTIFY_SYS_FAMILY_BP_NO_UPDATE = "notify_sys_family_bp_no_update";//未更新
    //血糖
    public static final String NOTIFY_SYS_FAMILY_BS_H = "notify_sys_family_bs_h";//偏高
    public static final String NOTIFY_SYS_FAMILY_BS_L = "notify_sys_family_bs_l";//偏低
    public static final String NOTIFY_SYS_FAMILY_BS_NO_UPDATE = "notify_sys_family_bs_no_update";//未更新
    //预约通知
    public static final String NOTIFY_SYS_PROXY_APPOINTMENT = "notify_sys_proxy_appointment";//预约挂号包括代预约
    /*****************用户体测异常提醒******************/
    public static final String NOTIFY_SYS_BP_ABNORMAL = "notify_sys_bp_abnormal";//血压异常
    /**
     * These abnormal tags are a separate set from the high and low tags above. A receiver meant to
     * react to every blood pressure alert has to test NOTIFY_SYS_BP_H, NOTIFY_SYS_BP_L and
     * NOTIFY_SYS_BP_ABNORMAL.
     */
    public static final String NOTIFY_SYS_HR_ABNORMAL = "notify_sys_hr_abnormal"; //心率异常
    public static final String NOTIFY_SYS_BS_ABNORMAL = "notify_sys_bs_abnormal";//血糖异常
    public static final String NOTIFY_SYS_TEMP_ABNORMAL = "notify_sys_temp_abnormal";//体温异常
    //系统纯文本消息
    public static final String NOTIFY_SYS_TEXT = "notify_text_only";
    /**
     * The constant just above is named NOTIFY_SYS_TEXT, but its value is notify_text_only. Only
     * the value travels and gets matched, so search for that string when tracing how plain text
     * pushes are handled.
     */
    public static final String NOTIFY_SYS_SIGN_RESULT = "notify_sys_sign_result";//医生签约结果推送
    public static final String NOTIFY_SYS_HEART_ABNORMAL = "notify_sys_heart_abnormal"; //心电异常推送
    public static final String NOTIFY_TRANSMISSION_SYNC = "notify_transmission_sync"; //数据发送成功推送
    public static final String NOTIFY_SYS_SYNC_APPOINTMENT = "notify_sys_sync_appointment";

}
