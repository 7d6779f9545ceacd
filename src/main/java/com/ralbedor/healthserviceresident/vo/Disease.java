/*
 * Health topic tag whose checked flag can be changed locally by the user.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 健康关注标签
 */
public class Disease {
    private String Id;
    private boolean Checked;

    public String getId() {
        return Id;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }
}
