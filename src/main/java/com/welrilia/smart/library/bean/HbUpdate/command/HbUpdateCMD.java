package com.welrilia.smart.library.bean.HbUpdate.command;

public class HbUpdateCMD {

    //同步设备时间,CMD0
    public static final int SYNC_DEVICE_TIME = 00;

    //查询算法数据,CMD1
    //      查询算法输出的心率结果及其他相关的结果参数，获得算法的测量结果。
    public static final int QUERY_ARITHMETIC_DATA = 01;

    //设置数据存储间隔,TAG0
    //      设置算法存储结果的间隔。时间包括3秒，6秒、12秒、24秒、30秒、1分钟、2分钟、5分钟、10分钟、30分钟、60分钟。
    public static final int SET_DATA_SEND_SAVE_INTERVAL = 02;

    //Flash信息,CMD3
    //      参数=0 删除所有存储内容， 参数=1 上传flash数据，参数=2 结束本次存储flash，参数=3 获取flash原始数据。
    public static final int HANDLE_FLASH_DATA = 03;

    //查询工作状态,CMD4
    //      查询工作状态
    public static final int QUERY_DEVICE_STATE = 04;

    //设置传感器参数,CMD5
    //      1：蓝牙功率，2：工作模式，4：自动上传flash
    public static final int SET_DEVICE_PARAMETER = 05;

    //查询时间,CMD6
    //      发送 命令查询 当前时间
    public static final int QUERY_DEVICE_TIME = 06;

    //获取Flash总量,CMD13
    public static final int GET_TOTAL_FLASH = 13;

    //设置蓝牙名字后3位,CMD8
    public static final int SET_BLE_SUFFIX = 8;

    //初始化蓝牙名字后3位
    public static final int INIT_BLE_SUFFIX = 9;

    //设置蓝牙名字前字段,CMD10
    public static final int SET_BLE_PREFIX = 10;

    //设置用户信息,CMD11
    //      用户身高、体重、年龄、性别
    public static final int SET_USER_INFO = 11;
}
