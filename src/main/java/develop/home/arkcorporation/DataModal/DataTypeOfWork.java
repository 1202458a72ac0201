package develop.home.arkcorporation.DataModal;

/** A generic (id, parent id, name) triple used for work types, contractor types and attachments. */
public class DataTypeOfWork {
    private String id,main_id,name;

    /**
     * main_id has no getter. FragmentAttachment stores the owner's arkid there and the image path
     * in name.
     */
    public DataTypeOfWork(String id, String main_id, String name) {
        this.id = id;
        this.main_id = main_id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
