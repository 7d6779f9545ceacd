/*
 * Converts Chinese text to tone-less lowercase pinyin with pinyin4j through one shared formatter,
 * and takes initials from that pinyin for sorting and searching. getSelling produces
 * space-separated syllables; getAlpha and getAllAlpha read first letters from such a string.
 */
package com.ralbedor.healthserviceresident.utils.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转换成拼音
 */
public class CharacterParser {

    private static CharacterParser instance = new CharacterParser();

    /**
     * Shared by all calls on the single instance; it is only configured in the constructor and not
     * changed afterwards.
     */
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so the result stays plain ASCII letters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return instance;
    }

    /**
     * 词组的拼音：每个汉字一个音节，其余连续的字符原样成一段，各段以空格分隔，如 "北辰a1" → "bei chen a1"
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        boolean lastIsWord = false;
        for (char c : chs.toCharArray()) {
            String[] pinyins = null;
            try {
                // Returns null for characters that are not Chinese, which sends them to the
                // non-Chinese branches below.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format is fixed in the constructor, so this exception means the
                // configuration itself is invalid.
                throw new IllegalStateException(e);
            }
            if (pinyins != null && pinyins.length > 0) {
                if (buffer.length() > 0) {
                    buffer.append(' ');
                }
                // Characters with several readings use the first one pinyin4j lists.
                buffer.append(pinyins[0]);
                lastIsWord = false;
            } else if (!Character.isWhitespace(c)) {
                // A space is added only when a non-Chinese run starts, so "北辰a1" builds "bei
                // chen", then " a", then "1" to give "bei chen a1".
                if (buffer.length() > 0 && !lastIsWord) {
                    buffer.append(' ');
                }
                buffer.append(c);
                lastIsWord = true;
            } else {
                // Whitespace is dropped but ends the current run, so "a b" gives "a b" and leading
                // spaces are skipped.
                lastIsWord = false;
            }
        }
        return buffer.toString();
    }

    /**
     * 拼音的首字母（大写），不是字母时为 "#"
     */
    public String getAlpha(String pinyin) {
        // Null or empty input, and any first character outside A to Z such as a digit, gives "#".
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /**
     * 拼音各段的首字母，如 "bei chen" → "bc"
     */
    public String getAllAlpha(String pinyin) {
        StringBuilder buffer = new StringBuilder();
        // Empty parts from double spaces are skipped; parts that are not pinyin, such as "a1",
        // still give their first character.
        for (String part : pinyin.split(" ")) {
            if (!part.isEmpty()) {
                buffer.append(part.charAt(0));
            }
        }
        return buffer.toString();
    }
}
