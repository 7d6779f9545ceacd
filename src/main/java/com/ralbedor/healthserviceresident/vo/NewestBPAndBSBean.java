/*
 * Groups a list of BPData records and a list of BSData records into one result.
 */
package com.ralbedor.healthserviceresident.vo;

import com.ralbedor.healthserviceresident.vo.healthdata.BPData;
import com.ralbedor.healthserviceresident.vo.healthdata.BSData;

import java.util.List;

public class NewestBPAndBSBean {


    /**
     * Both lists are null until set and are stored and returned by reference, so later changes
     * made by a caller show through.
     */
    private List<BPData> BPList;
    private List<BSData> BSList;

    public List<BSData> getBSList() {
        return BSList;
    }

    public void setBSList(List<BSData> BSList) {
        this.BSList = BSList;
    }


    public List<BPData> getBPList() {
        return BPList;
    }

    public void setBPList(List<BPData> BPList) {
        this.BPList = BPList;
    }


}
