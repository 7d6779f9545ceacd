/*
 * Callback that receives, as a HandleResult, the outcome of loading remote health record data.
 */
package com.ralbedor.healthserviceresident.listener.tcm;

import com.ralbedor.healthserviceresident.comm.HandleResult;

public interface RemotTmCardRepositoryListener {

    /**
     * 用于接收下载远程健康档案数据处理返回的结果
     *
     * @param handleResult
     */
    public void remotTmCardLoaded(HandleResult handleResult);
}
