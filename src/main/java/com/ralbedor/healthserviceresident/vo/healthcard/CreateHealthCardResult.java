/*
 * Holds a health card record: card and index IDs, an ID type and number, a name, a code string and
 * several loosely typed card fields. Setters store values unchecked, and the class is not
 * Serializable, unlike the appointment classes.
 */
package com.ralbedor.healthserviceresident.vo.healthcard;

import java.util.List;

public class CreateHealthCardResult {

    private String ehealth_card_id;
    private String mindex_id;
    /**
     * Typed as Object, as are xman_id, card_type and card_no, so a caller gets back whatever value
     * was set and must check its runtime type before casting; a failed cast throws
     * ClassCastException.
     */
    private Object health_card_no;
    private Object xman_id;
    private String id_type;
    private String id_no;
    private String name;
    private Object card_type;
    private Object card_no;
    /**
     * A wildcard list: elements can be read only as Object, and the list is stored and returned as
     * the same reference.
     */
    private List<?> card_list;
    private String ehealth_code_0;

    public String getEhealth_card_id() {
        return ehealth_card_id;
    }

    public void setEhealth_card_id(String ehealth_card_id) {
        this.ehealth_card_id = ehealth_card_id;
    }

    public String getMindex_id() {
        return mindex_id;
    }

    public void setMindex_id(String mindex_id) {
        this.mindex_id = mindex_id;
    }

    public Object getHealth_card_no() {
        return health_card_no;
    }

    public void setHealth_card_no(Object health_card_no) {
        this.health_card_no = health_card_no;
    }

    public Object getXman_id() {
        return xman_id;
    }

    public void setXman_id(Object xman_id) {
        this.xman_id = xman_id;
    }

    public String getId_type() {
        return id_type;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getCard_type() {
        return card_type;
    }

    public void setCard_type(Object card_type) {
        this.card_type = card_type;
    }

    public Object getCard_no() {
        return card_no;
    }

    public void setCard_no(Object card_no) {
        this.card_no = card_no;
    }

    public List<?> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<?> card_list) {
        this.card_list = card_list;
    }

    public String getEhealth_code_0() {
        return ehealth_code_0;
    }

    public void setEhealth_code_0(String ehealth_code_0) {
        this.ehealth_code_0 = ehealth_code_0;
    }
}
