// Plain stand-in for the NetEase NIM UIKit type IRecentContactOperator: operations on the recent-contact list.
package com.netease.nim.uikit.session;

public interface IRecentContactOperator {

    boolean isContactTopUp(String account);

    void setContactTopUp(String account, boolean topUp);

    boolean deleteContact(String account);
}
