/*
 * Sorts doctor teams by their sort letter, with the "#" group placed after all letters and ties
 * broken by the pinyin of the group name.
 */
package com.ralbedor.healthserviceresident.utils.pinyin;

import com.ralbedor.healthserviceresident.vo.DoctorTeam;

import java.util.Comparator;

/**
 * 按首字母排列家医团队，"#" 排在最后，同一字母内按团队名称的拼音
 */
public class DoctorTeamPinyinComparator implements Comparator<DoctorTeam> {

    @Override
    public int compare(DoctorTeam o1, DoctorTeam o2) {
        boolean other1 = "#".equals(o1.getSortLetter());
        boolean other2 = "#".equals(o2.getSortLetter());
        // Exactly one side is "#", so that side goes last whatever the letters are.
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int result = o1.getSortLetter().compareTo(o2.getSortLetter());
        if (result != 0) {
            return result;
        }
        CharacterParser parser = CharacterParser.getInstance();
        // Pinyin is worked out again on every comparison, so sorting a long list converts each
        // name many times.
        return parser.getSelling(o1.getServiceGroup().getName()).compareTo(parser.getSelling(o2.getServiceGroup().getName()));
    }
}
