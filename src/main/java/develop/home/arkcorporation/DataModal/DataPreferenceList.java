/*
 * Holds one saved search preference for a user: ark id and search token, the value of work, a
 * country, state and city location, four type fields, and a four-level main-to-sub_sub_sub
 * category path. All fourteen values are strings set once in the constructor.
 */
package develop.home.arkcorporation.DataModal;

/** One saved search preference. */
public class DataPreferenceList {
    private String arkid,search_token,value_of_work,country,state,city,type1,type2,type3,type4,main,sub,sub_sub,sub_sub_sub;

    /**
     * The parameters arrive by position in the same order as the fields; with fourteen Strings, a
     * call in the wrong order still compiles and shifts the values.
     */
    public DataPreferenceList(String arkid, String search_token, String value_of_work, String country, String state, String city, String type1, String type2, String type3, String type4, String main, String sub, String sub_sub, String sub_sub_sub) {
        this.arkid = arkid;
        this.search_token = search_token;
        this.value_of_work = value_of_work;
        this.country = country;
        this.state = state;
        this.city = city;
        this.type1 = type1;
        this.type2 = type2;
        this.type3 = type3;
        this.type4 = type4;
        this.main = main;
        this.sub = sub;
        this.sub_sub = sub_sub;
        this.sub_sub_sub = sub_sub_sub;
    }

    public String getArkid() {
        return arkid;
    }

    public String getSearch_token() {
        return search_token;
    }

    public String getValue_of_work() {
        return value_of_work;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public String getType1() {
        return type1;
    }

    public String getType2() {
        return type2;
    }

    public String getType3() {
        return type3;
    }

    public String getType4() {
        return type4;
    }

    public String getMain() {
        return main;
    }

    public String getSub() {
        return sub;
    }

    public String getSub_sub() {
        return sub_sub;
    }

    public String getSub_sub_sub() {
        return sub_sub_sub;
    }
}
