/*
 * Holds only a Confirmed flag, which, lacking accessors, is reachable only by reflection.
 */
package com.ralbedor.healthserviceresident.vo;

/**
 * 支付宝身份认证结果
 */
public class VerificationReturn {
    private boolean Confirmed;
}
