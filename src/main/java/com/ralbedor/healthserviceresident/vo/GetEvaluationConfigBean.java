/*
 * Holds one key and value pair. The sample is a JSON array of such pairs, with the same key names
 * that GetAPPConfigBean keeps in its Evaluation map, so a list of these can be folded into a map
 * through getKey and getValue.
 */
package com.ralbedor.healthserviceresident.vo;

import java.io.Serializable;

public class GetEvaluationConfigBean implements Serializable {
/***
 * [{"Key":"BaseUrl","Value":"http:test"},{"Key":"IntroductionUrl","Value":""},{"Key":"PublicityUrl","Value":""},{"Key":"AI","Value":""},{"Key":"Send","Value":""},{"Key":"Permission","Value":""},{"Key":"AppOpen","Value":""},{"Key":"AppService","Value":""}]
 */

    /**
     * Key : BaseUrl
     * Value : http:test
     */

    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
