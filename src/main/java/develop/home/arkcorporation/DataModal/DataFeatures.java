package develop.home.arkcorporation.DataModal;

/** One membership plan feature; status is "true" or "false" as text. */
public class DataFeatures {
    private String name,status;

    /**
     * status is kept as the text "true" or "false" and is never parsed to a boolean.
     */
    public DataFeatures(String name, String status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
