package com.ralbedor.healthserviceresident.vo;

/**
 * 数据字典
 */
public class ReturnDictionary {
}
