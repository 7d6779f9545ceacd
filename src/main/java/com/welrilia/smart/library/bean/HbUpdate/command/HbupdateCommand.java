/*
 * Builds byte command packets for the HbUpdate device. Each static method picks a command code
 * from HbUpdateCMD, lays out its int payload, and hands both to PacketBuilder.build with the same
 * two leading values, 0x14 and 0x02. The methods share no state, and the caller sends the returned
 * bytes. Methods that validate their input return null on bad values, and the name setters also
 * show a toast, so callers must check for null before sending.
 */
package com.welrilia.smart.library.bean.HbUpdate.command;

import android.content.Context;

import com.welrilia.smart.library.utils.PacketBuilder;
import com.welrilia.smart.library.utils.ToastUtils;

import java.util.Calendar;

//HBUpdate命令
public class HbupdateCommand {

//    同步设备时间
    public static byte[] hb_sys_time(){

        // Reads the phone's current time in its default time zone.
        Calendar calendar = Calendar.getInstance();

        // Calendar.MONTH is zero-based, so March reads 2 and is sent as 3; the other fields go out
        // as read, with the hour on the 24-hour clock. This is the only builder here that calls
        // the five-argument build with a trailing true.
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.SYNC_DEVICE_TIME,
                new int[]{calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE),
                        calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),calendar.get(Calendar.SECOND)},
                true);
    }

//    获取算法数据
    public static byte[] hb_query_conventional_data(){
        return  PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.QUERY_ARITHMETIC_DATA,
                new int[]{});
    }

    /**
     * Ordinals run 0 to 10 in the same order as the intervals listed for
     * SET_DATA_SEND_SAVE_INTERVAL, from 3 seconds up to 60 minutes. hb_set_algorithm_space takes a
     * plain int and does not range-check it.
     */
    public enum Algorithm_space{
        save_space_3_seconds,
        save_space_6_seconds,
        save_space_12_seconds,
        save_space_24_seconds,
        save_space_30_seconds,
        save_space_1_minutes,
        save_space_2_minutes,
        save_space_5_minutes,
        save_space_10_minutes,
        save_space_30_minutes,
        save_space_60_minutes
    }
//    设置数据存储间隔
    public static byte[] hb_set_algorithm_space(int space){

        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.SET_DATA_SEND_SAVE_INTERVAL,
                new int[]{space});
    }

//    开始上传flash
    public static byte[] hb_upload_flash(){
        // The single payload value picks the flash action: 0 clears, 1 uploads, 2 ends storing and
        // 3 fetches raw flash data. The next three builders differ only in this value.
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.HANDLE_FLASH_DATA,
                new int[]{0x01});
    }

//    停止上传flash
    public static byte[] hb_stop_flash(){
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.HANDLE_FLASH_DATA,
                new int[]{0x02});
    }

//    清除flash
    public static byte[] hb_clear_flash(){
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.HANDLE_FLASH_DATA,
                new int[]{0x00});
    }

//    获取flash  此功能为协议原始数据
    public static byte[] hb_get_all_of_flash(){
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.HANDLE_FLASH_DATA,
                new int[]{0x03});
    }

//    查询硬件版本、软件版本、模式
    public static byte[] hb_query_device_state(){
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.QUERY_DEVICE_STATE,
                new int[]{});
    }

//    设置蓝牙功率
    public static byte[] hb_set_ble_power(int value){

        // Accepts 0 to 6 inclusive; 7 or -1 returns null and no packet is built.
        if (value >6 || value < 0){
            return null;
        }else {

            // The first payload value, 0x01, selects Bluetooth power among the CMD5 parameters,
            // and the power level comes second.
            return PacketBuilder.build(
                    0x14,
                    0x02,
                    HbUpdateCMD.SET_DEVICE_PARAMETER,
                    new int[]{0x01,value,0x00});

        }

    }

    //    设置自动上传flash
//    0：关闭  1：打开
    public static byte[] hb_set_auto_upload_flash(int value){

        // Selector 0x04 is auto-upload, and the on/off value sits in the fourth slot after two
        // zero fillers, so this payload is one longer than the other CMD5 payloads.
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.SET_DEVICE_PARAMETER,
                new int[]{0x04,0x00,0x00,value});

    }

//    设置设备模式
//    bit0:自动获取测量结果数据   bit1:自动休眠
//    1:打开  0:关闭
    public static byte[] hb_set_device_mode(int value){
        // Selector 0x02 is work mode, and value is a bit mask, so 3 turns on both automatic result
        // fetch and auto sleep, while 1 turns on only the fetch.
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.SET_DEVICE_PARAMETER,
                new int[]{0x02,0x00,value});

    }

//    查询设备时间
    public static byte[] hb_query_hb_time(){
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.QUERY_DEVICE_TIME,
                new int[]{}
        );
    }

//    设置用户信息
//    性别 1男   0女
    public static byte[] hb_set_user_info(int height,int weight,int age,int sex){

        // The order must be height, weight, age, sex, and none of them is range-checked.
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.SET_USER_INFO,
                new int[]{height,weight,age,sex});

    }

//    获取flash总量
    public static byte[] hb_get_total_flash(){
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.GET_TOTAL_FLASH,
                new int[]{});
    }

//    蓝牙名字后三位
    public static byte[] hb_set_ble_name_suffix(String name, Context context){
        int len = name.length();
        int[] data = new int[len+1];
        // Stores the name length first; a three-character name gives "3", which parses back to 3.
        data[0] = Integer.parseInt(Integer.toHexString(len));
        char[] c = name.toCharArray();

        for (int i = 0; i < c.length; i++) {
            // Only digits, ASCII letters and '-' pass. The first other character shows a toast and
            // returns null, so no partial packet is built. An empty name skips the loop and sends
            // just a zero length.
            if (!"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".contains(""+c[i])){

                ToastUtils.showToast(context,"名称中有不符合规则的字符\""+c[i]+"\"请重新输入！");
                return null;

            }else {
                // Each char goes out as its character code, so 'A' is sent as 65.
                data[i+1] = c[i];
            }
        }

        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.SET_BLE_SUFFIX,
                data
        );
    }

//    蓝牙默认名前缀  包含大小写、数字、 ’-'
    public static byte[] hb_set_ble_name_prefix(String name, Context context){
        int len = name.length();
        int[] data = new int[len+1];
        // Unlike the suffix builder, the length is stored directly.
        data[0] = len;
        char[] c = name.toCharArray();

        for (int i = 0; i < c.length; i++) {
            if ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".contains(""+c[i])){
                data[i+1] = c[i];
            }else {
                ToastUtils.showToast(context,"名称中有不符合规则的字符\""+c[i]+"\"请重新输入！");
                return null;
            }
        }

        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.SET_BLE_PREFIX,
                data
        );
    }

//    初始化蓝牙三位
    public static byte[] hb_init_ble_name_suffix(){
        // Restoring the suffix needs no payload, so the array is empty.
        return PacketBuilder.build(
                0x14,
                0x02,
                HbUpdateCMD.INIT_BLE_SUFFIX,
                new int[]{}
        );
    }



}
