/*
 * Sorts service groups by their stored sort letters with case ignored, so "a" and "A" rank equal.
 */
package com.ralbedor.healthserviceresident.utils.pinyin;

import com.ralbedor.healthserviceresident.vo.yuanyousign.SignServiceGroup;

import java.util.Comparator;

/**
 * 按拼音（sortLetters）排列服务团队
 */
public class ServiceGrouptPinyinComparator implements Comparator<SignServiceGroup> {

    @Override
    public int compare(SignServiceGroup o1, SignServiceGroup o2) {
        return o1.getSortLetters().compareToIgnoreCase(o2.getSortLetters());
    }
}
