/*
 * Holds the app configuration response: a register-button switch, a map of named URLs, and a
 * switch for sending SMS codes. The two switches are kept as text.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.HashMap;

public class GetAPPConfigBean {
    /**
     * {"ShowRegisterButton":false,"Evaluation":{"BaseUrl":"","IntroductionUrl":"","PublicityUrl":"","AI":"","Send":"","Permission":"","AppOpen":"","AppService":""},"CanSendMSG":false}
     */
    private String ShowRegisterButton;//是否显示挂号按钮
    /**
     * The keys are the names in the sample, such as BaseUrl. HashMap.get returns null for any key
     * the server omits, and the getter returns this same map, not a copy.
     */
    private HashMap<String, String> Evaluation;//一些URL,直接解析成HashMap使用即可
    private String CanSendMSG;//是否可以发送短信验证码

    public String getCanSendMSG() {
        return CanSendMSG;
    }

    public void setCanSendMSG(String canSendMSG) {
        CanSendMSG = canSendMSG;
    }

    public String getShowRegisterButton() {
        return ShowRegisterButton;
    }

    public void setShowRegisterButton(String showRegisterButton) {
        ShowRegisterButton = showRegisterButton;
    }

    public HashMap<String, String> getEvaluation() {
        return Evaluation;
    }

    public void setEvaluation(HashMap<String, String> evaluation) {
        Evaluation = evaluation;
    }
}
