/*
 * Immutable holder for one bid: the bidder's ark id, the token of the project it belongs to, and
 * the bid's description, set once in the constructor and read through getters.
 */
package develop.home.arkcorporation.DataModal;

/** One bid nested in a project-list entry. */
public class DataBidderList {
    private String bidder_arkid,project_token,description;

    public DataBidderList(String bidder_arkid, String project_token, String description) {
        this.bidder_arkid = bidder_arkid;
        this.project_token = project_token;
        this.description = description;
    }

    public String getBidder_arkid() {
        return bidder_arkid;
    }

    public String getProject_token() {
        return project_token;
    }

    public String getDescription() {
        return description;
    }
}
