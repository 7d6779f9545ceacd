/*
 * Gives ServiceBagBean and ServiceItemBean two shared flags, clicked and checked, which are both
 * false on a new instance. The fields are private, so subclasses reach them through the accessors.
 */
package com.ralbedor.healthserviceresident.vo.yuanyousign;

/**
 * @description 服务包和服务项父类
 */

public class ServiceSuperClass {

    private boolean isClick = false;
    private boolean isCheck = false;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
