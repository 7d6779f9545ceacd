package com.ralbedor.healthserviceresident.vo;

/**
 * 服务区域
 */
public class ReturnServiceArea {
}
