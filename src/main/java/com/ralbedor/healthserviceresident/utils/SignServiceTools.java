/*
 * Builds and shows bottom pop-up pickers for choosing a sign-up period. selectDatePopupWindow
 * lists period strings from the current year on, shaped by the package type and by whether the
 * start date is after June 30 of the current year. selectMonthPopupWindow works out a starting
 * year and month plus an upper bound, then opens a year-month picker. Choices go to the listeners
 * set through the two setters, and are dropped while a listener is null. calculationYearAndMonth
 * and getTwoDateMonthNumber do the month arithmetic.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.ralbedor.healthserviceresident.widget.popwindow.SingleTextViewPicker;
import com.ralbedor.healthserviceresident.widget.popwindow.YearAndMonthPicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SignServiceTools {
    private ISelectDatePopupWindow iSelectDatePopupWindow;
    private ISelectMonthPopupWindow iSelectMonthPopupWindow;
    private Activity context;

    public SignServiceTools(Activity context) {
        this.context = context;
    }

    /**
     * effFrom must parse as yyyy-MM-dd. A parse failure, a null signName or any other exception is
     * caught and shown as a toast instead of the picker. Each known type adds howYears + 1
     * entries; an unknown signName gives an empty list.
     */
    public void selectDatePopupWindow(String effFrom, String signName, int howYears) {
        List<String> dateList = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        long yearFstTime = 0;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date startTime = df.parse(effFrom);
            Date endTime = df.parse(Calendar.getInstance().get(Calendar.YEAR) + "-06-30");//签约开始时间与当年6月30日比较
            // Zero or less means the start is on or before June 30 of this year.
            yearFstTime = startTime.getTime() - endTime.getTime();
            for (int i = 0; i <= howYears; i++) {
                if (signName.equals("PACKAGE_SIGN_YEAR_WHOLE")) {
                    // The whole-year type ignores the start date: entry i covers January 1 to
                    // December 31 of year currentYear + i.
                    dateList.add(DateUtil.formatDate(DateUtil.getYearFirst(currentYear + i)) + "~" + DateUtil.formatDate(DateUtil.getYearLast(currentYear + i)));
                } else if (yearFstTime <= 0) {
                    if (signName.equals("PACKAGE_SIGN_YEAR_HALF")) {
                        // With Y as the current year and a first-half start, i = 0, 1, 2, 3 give
                        // the first half of Y, the second half of Y, the first half of Y+1 and the
                        // second half of Y+1.
                        if (i % 2 == 0) {
                            dateList.add(DateUtil.formatDate(DateUtil.getYearFirst(currentYear + i / 2)) + "~" + (Calendar.getInstance().get(Calendar.YEAR) + i / 2) + ".06.30");
                        } else {
                            dateList.add(Calendar.getInstance().get(Calendar.YEAR) + i / 2 + ".07.01~" + DateUtil.formatDate(DateUtil.getYearLast(currentYear + i / 2)));
                        }
                    } else if (signName.equals("PACKAGE_SIGN_YEAR_WHOLE_HALF")) {
                        dateList.add(DateUtil.formatDate(DateUtil.getYearFirst(currentYear + i)) + "~" + DateUtil.formatDate(DateUtil.getYearLast(currentYear + i)));
                    }
                } else {
                    if (signName.equals("PACKAGE_SIGN_YEAR_HALF")) {
                        // A start after June 30 shifts the sequence by half a year: i = 0 is the
                        // second half of Y, i = 1 the first half of Y+1, i = 2 the second half of
                        // Y+1.
                        if (i % 2 == 0) {
                            dateList.add(Calendar.getInstance().get(Calendar.YEAR) + i / 2 + ".07.01~" + DateUtil.formatDate(DateUtil.getYearLast(currentYear + i / 2)));
                        } else {
                            dateList.add(DateUtil.formatDate(DateUtil.getYearFirst(currentYear + (i / 2) + 1)) + "~" + (Calendar.getInstance().get(Calendar.YEAR) + i / 2 + 1) + ".06.30");
                        }
                    } else if (signName.equals("PACKAGE_SIGN_YEAR_WHOLE_HALF")) {
                        // For the mixed type after June 30, only the first entry is cut to the
                        // second half of the current year; later entries are full years.
                        if (i == 0) {
                            dateList.add(Calendar.getInstance().get(Calendar.YEAR) + ".07.01~" + DateUtil.formatDate(DateUtil.getYearLast(currentYear + i)));
                        } else {
                            dateList.add(DateUtil.formatDate(DateUtil.getYearFirst(currentYear + i)) + "~" + DateUtil.formatDate(DateUtil.getYearLast(currentYear + i)));
                        }
                    }
                }
            }
            // Declared final so the anonymous listener can dismiss it before forwarding the chosen
            // text.
            final SingleTextViewPicker picker = new SingleTextViewPicker(context, dateList, "");
            picker.setMbuttonClickInterface(new SingleTextViewPicker.buttonClickInterface() {
                @Override
                public void submitClick(String code, int itemPosition) {
                    picker.dismiss();
                    if(iSelectDatePopupWindow != null){
                        iSelectDatePopupWindow.datePopupWindowClick(code);
                    }
                }
            });
            picker.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("获取日期失败");
        }
    }

    /**
     * Both offsets are month counts added to currentMonth. inYears gives the default start, and
     * whichMonth gives the latest year and month, passed to the picker as its bound.
     * isCurrentMonth moves the default one month later, wrapping December to January of the next
     * year.
     */
    public void selectMonthPopupWindow(boolean isCurrentMonth, final int currentYear, final int currentMonth, int effFromYear, int effFromMonth, int inYears, int whichMonth) {
        int chooseYear;
        int chooseMonth;
        int[] offset1 = calculationYearAndMonth(currentMonth, currentYear, inYears);
        int[] offset2 = calculationYearAndMonth(currentMonth, currentYear, whichMonth);

        //从当前添加
        if(!isCurrentMonth) {
            chooseYear = offset1[0];
            chooseMonth = offset1[1];
        }else{
            chooseYear =  offset1[0];
            chooseMonth = offset1[1] + 1;
            if(chooseMonth > 12){
                chooseYear += 1;
                chooseMonth = 1;
            }
        }
        // When the default is before the effective start, the start moves to effFromMonth + 1,
        // wrapping to January of the next year when effFromMonth is 12. It is capped at the
        // offset2 bound, and without isCurrentMonth it goes back to effFromMonth itself.
        if(offset1[0] < effFromYear || (offset1[0] == effFromYear && offset1[1] < effFromMonth)){
            chooseMonth = effFromMonth+1;
            if (chooseMonth > 12){
                int temp = chooseMonth % 12;
                if (temp == 0){
                    chooseYear = effFromYear + chooseMonth / 12 - 1;
                    chooseMonth = effFromMonth;
                }else{
                    chooseYear = effFromYear + chooseMonth / 12;
                    chooseMonth = temp;
                }
            }else if(effFromYear> offset2[0] || (effFromYear==offset2[0]&&chooseMonth>offset2[1])){
                chooseYear = offset2[0];
                chooseMonth = offset2[1];
            }else{
                if(isCurrentMonth){
                    chooseYear = effFromYear;
                }else {
                    chooseYear = effFromYear;
                    chooseMonth = effFromMonth;
                }
            }
        }
        // Starts at the chosen year and month, with offset2 as the limit; the day column is
        // hidden.
        final YearAndMonthPicker picker = new YearAndMonthPicker(context,chooseYear,chooseMonth,offset2[0],offset2[1]);
        picker.setDayVisibility(false);
        picker.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.dismiss();
                if(iSelectMonthPopupWindow != null){
                    iSelectMonthPopupWindow.monthPopupWindowClick(picker);
                }
            };
        });
        picker.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * Adds offsetMonth and carries whole years forward. Example: month 5 plus 10 gives 15, so year
     * + 1 and month 3. Month 11 plus 13 gives 24, and 24 % 12 is 0, so year + 1 and month 12.
     */
    public int[] calculationYearAndMonth(int currentMonth,int currentYear,int offsetMonth){
        int targetYear;
        int targetMonth = currentMonth + offsetMonth;
        if(targetMonth>12){
            int temp = targetMonth%12;
            if(temp==0){
                targetYear = currentYear + (targetMonth/12)-1;
                targetMonth = 12;
            }else{
                targetYear = currentYear + (targetMonth/12);
                targetMonth = temp;
            }
        }else{
            targetYear = currentYear;
        }
        return new int[]{targetYear,targetMonth};
    }

    public void setiSelectDatePopupWindow(ISelectDatePopupWindow iSelectDatePopupWindow) {
        this.iSelectDatePopupWindow = iSelectDatePopupWindow;
    }

    public void setiSelectMonthPopupWindow(ISelectMonthPopupWindow iSelectMonthPopupWindow) {
        this.iSelectMonthPopupWindow = iSelectMonthPopupWindow;
    }

    public interface ISelectDatePopupWindow{
        void datePopupWindowClick(String text);
    }

    public interface ISelectMonthPopupWindow{
        void monthPopupWindowClick(YearAndMonthPicker yearAndMonthPicker);
    }

    /**
     * 获取两个日期之间月份的数量
     * @param startYear
     * @param startMonth
     * @param endYear
     * @param endMonth
     * @return
     */
    public static int getTwoDateMonthNumber(int startYear,int startMonth,int endYear,int endMonth) {
        // Counts both end months. Same year, March to May, gives 3. Year Y November to year Y+1
        // February gives (12 - 11) + 0 + 2 + 1 = 4.
        if(startYear==endYear){
            return endMonth-startMonth+1;
        }else{
            int temp = (12 - startMonth)+(endYear - startYear-1)*12;
            return temp+endMonth+1;
        }
    }
}
