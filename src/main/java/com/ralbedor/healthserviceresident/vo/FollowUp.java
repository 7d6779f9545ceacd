/*
 * Follow-up rating request body, written through setters only and sent under its field names.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.ArrayList;

/**
 * 随访评价：评分依次为随访质量、服务态度、服务效率
 */
public class FollowUp {

    private String Id;
    /**
     * Three scores in the order given in the class comment, so list position decides which score
     * is which.
     */
    private ArrayList<Integer> Rate;
    private String Content;
    private String Detials;

    public void setId(String id) {
        Id = id;
    }

    public void setRate(ArrayList<Integer> rate) {
        Rate = rate;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDetials(String detials) {
        Detials = detials;
    }
}
