// Plain stand-in for the Welrilia bracelet SDK's CIM-HB2 data callback (the bracelet is a device).
package com.welrilia.smart.library.dataParseInterface;

import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateConventionalFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateOriginalHbFlashData;
import com.welrilia.smart.library.bean.HbUpdate.HbUpdateStateData;
import com.welrilia.smart.library.info.CIMDevice;

public interface IHbUpdateDataParseCallBack {

    void onHbConventionDataCallBack(CIMDevice cimDevice, HbUpdateConventionalData hbUpdateConventionalData);

    void onHbDeviceStateCallBack(CIMDevice cimDevice, HbUpdateStateData hbUpdateStateData);

    void onHbOriginalFlashCallBack(CIMDevice device, HbUpdateOriginalHbFlashData hbUpdateOriginalFlashData);

    void onHbConventionalFlashCallBack(CIMDevice device, HbUpdateConventionalFlashData hbUpdateFlashData);

    void onHbDeviceTimeCallBack(CIMDevice device, String time);

    void onEmptyPackageCallBack(CIMDevice cimDevice);

    void onHbAckCallBack(CIMDevice cimDevice, int cmd, String message);
}
