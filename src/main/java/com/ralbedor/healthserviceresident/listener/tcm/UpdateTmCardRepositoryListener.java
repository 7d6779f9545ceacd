/*
 * Callback that receives, as a HandleResult, the outcome of updating the local health record data.
 */
package com.ralbedor.healthserviceresident.listener.tcm;

import com.ralbedor.healthserviceresident.comm.HandleResult;

public interface UpdateTmCardRepositoryListener {

    /**
     * 用于接收更新本地健康档案数据处理返回的结果
     *
     * @param handleResult
     */
    public void updateTmCardFinished(HandleResult handleResult);
}
