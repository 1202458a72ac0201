package develop.home.arkcorporation.DataModal;

/** Placeholder list element; only the list size is used. */
public class DataCategory {
    private String id,name,image;

    /**
     * No getters: these fields are never read back.
     */
    public DataCategory(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }
}
