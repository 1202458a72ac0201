/*
 * Keeps one work-type row made of four category fields (main, sub, sub_sub and sub_sub_sub) plus
 * value and qom, all Strings with plain getters and setters and no validation.
 */
package develop.home.arkcorporation.DataModal;

public class DataTypeOfWorkList {

    /**
     * The category fields mirror main_work through sub_sub_sub_type_work in DataMyPost by name
     * only; no code here links the two. value stays text, so any numeric use requires the caller
     * to parse it.
     */
    String id,arkid,main,sub,sub_sub,sub_sub_sub,value,qom;

    /**
     * The eight String parameters are taken in field order, so a swapped pair compiles unnoticed.
     */
    public DataTypeOfWorkList(String id, String arkid, String main, String sub, String sub_sub, String sub_sub_sub, String value, String qom) {
        this.id = id;
        this.arkid = arkid;
        this.main = main;
        this.sub = sub;
        this.sub_sub = sub_sub;
        this.sub_sub_sub = sub_sub_sub;
        this.value = value;
        this.qom = qom;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArkid() {
        return arkid;
    }

    public void setArkid(String arkid) {
        this.arkid = arkid;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getSub_sub() {
        return sub_sub;
    }

    public void setSub_sub(String sub_sub) {
        this.sub_sub = sub_sub;
    }

    public String getSub_sub_sub() {
        return sub_sub_sub;
    }

    public void setSub_sub_sub(String sub_sub_sub) {
        this.sub_sub_sub = sub_sub_sub;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getQom() {
        return qom;
    }

    public void setQom(String qom) {
        this.qom = qom;
    }
}
