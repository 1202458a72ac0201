/*
 * Holds the server endpoint URLs the app calls, as public static strings. Almost every one is
 * built by appending a relative "api/..." path to one base address, so switching servers means
 * changing only that base. The base and all derived URLs are computed once, in declaration order,
 * when the class is first initialized. The fields are not final, so any code can reassign one at
 * run time, but reassigning the base afterwards leaves the derived URLs as they were.
 */
package develop.home.arkcorporation;

public class ALLAPI {



    public static String domain_name=System.getProperty("ark.domain", "http://bidportal.example/web/");

    public static String SIGN_UP=domain_name+"api/signup";
    public static String OTP_VERIFICATION=domain_name+"api/otp-verification";
    public static String MEMBERSHIP_PLAN_MASTER=domain_name+"api/plan-details";
    public static String MEMBERSHIP_PLAN_MASTER_USER=domain_name+"api/insert-user-plan";
    public static String LOGIN=domain_name+"api/login";
    public static String COUNTRY=domain_name+"api/country-list";
    public static String STATE=domain_name+"api/state-list";
    public static String CITY=domain_name+"api/city-list";
    public static String MAIN_AREA_OF_OPERATION=domain_name+"api/main-work-type";
    public static String SUB_AREA_OF_OPERATION=domain_name+"api/sub-work-type";
    public static String SUB_SUB_AREA_OF_OPERATION=domain_name+"api/sub-sub-work-type";
    public static String SUB_SUB_SUB_AREA_OF_OPERATION=domain_name+"api/sub-sub-sub-work-type";
    public static String QOM=domain_name+"api/unit-of-measure";
    public static String TYPE_OF_CONTRACT_TYPE1=domain_name+"api/contract-type1-list";
    public static String TYPE_OF_CONTRACT_TYPE2=domain_name+"api/contract-type1-list";
    public static String TYPE_OF_CONTRACT_TYPE3=domain_name+"api/contract-type2-list";
    public static String TYPE_OF_CONTRACT_TYPE4=domain_name+"api/contract-type3-list";
    public static String CREDENTIAL=domain_name+"api/user-credential";

    public static String ADD_PROJECT =domain_name+"api/project-posting";
    public static String LIST_PROJECT =domain_name+"api/project-posting-list";
    public static String VIEW_PROJECT =domain_name+"api/project-posting-view";
    public static String ALL_LIST_PROJECT =domain_name+"api/all-project-post-list";
    public static String ADD_PREFERENCE =domain_name+"api/add-search-preferences";
    public static String LIST_PREFERENCE =domain_name+"api/search-preferences-list";
    /**
     * DELETE_PREFERENCE targets a "search-history-delete" path rather than a preferences path,
     * unlike the add and list entries just above it.
     */
    public static String DELETE_PREFERENCE =domain_name+"api/search-history-delete";

    public static String ALL_CONTRACTOR_SUB_CONTRACTOR_LIST =domain_name+"api/users-listing";
    public static String ALL_CONTRACTOR_SUB_CONTRACTOR_VIEW =domain_name+"api/user-profile-view";
    public static String BASIC_PROFILE_UPDATE =domain_name+"api/update-basic-info";
    public static String TURNOVER_UPDATE =domain_name+"api/update-turnover";
    public static String WORK_EXPERIENCE_UPDATE =domain_name+"api/update-work-experience";
    public static String AREA_OF_WORK_UPDATE =domain_name+"api/update-area-of-worked";
    public static String WORK_EXPERIENCE_ADD =domain_name+"api/add-work-experience";
    public static String AREA_OF_WORK_ADD =domain_name+"api/add-area-of-worked";
    public static String TYPE_OF_CONTRACT_UPDATE =domain_name+"api/update-contract-type";
    public static String UPDATE_PROJECT =domain_name+"api/project-posting-update";
    public static String DELETE_PROJECT =domain_name+"api/project-posting-delete";

    public static String BIDDER_TESTING_LIST =domain_name+"api/my-project-bidding-info-list";


    /**
     * The preference lookups use the "all-" variants of the work-type and contract-type lists,
     * which are separate endpoints from the plain lists used during sign-up and profile editing.
     */
    public static String PREFERNCES_SUB_AREA_OF_OPERATION=domain_name+"api/all-work-sub-list";
    public static String PREFERNCES_SUB_SUB_AREA_OF_OPERATION=domain_name+"api/all-work-sub-sub-list";
    public static String PREFERNCES_SUB_SUB_SUB_AREA_OF_OPERATION=domain_name+"api/all-work-sub-sub-sub-list";
    public static String PREFERNCES_TYPE_OF_CONTRACT_TYPE2=domain_name+"api/all-contract-type2-list";
    public static String PREFERNCES_TYPE_OF_CONTRACT_TYPE3=domain_name+"api/all-contract-type3-list";
    public static String PREFERNCES_TYPE_OF_CONTRACT_TYPE4=domain_name+"api/all-contract-type4-list";

    /**
     * The bid entries cover create, the user's list, single view and update, all under the
     * project-bidding path family, which is separate from the shortlisting paths that follow.
     */
    public static String BID_ADD =domain_name+"api/add-project-bidding";
    public static String BID_USER_LIST =domain_name+"api/my-project-bidding-list";
    public static String BID_VIEW =domain_name+"api/view-project-bidding";
    public static String BID_UPDATE =domain_name+"api/update-project-bidding";

    public static String SHORTLIST_ADD =domain_name+"api/project-user-short-listing";
    public static String SHORTLIST_PROJECT_LIST =domain_name+"api/project-short-listing-list";
    public static String SHORTLISTED_USER_LIST =domain_name+"api/user-short-listing-list";

    public static String SHORTLISTED_PROJECT_TESTING_LIST =domain_name+"api/my-short-listed-project-list";
    public static String SHORTLISTED_USER_TESTING_LIST =domain_name+"api/my-short-listed-user-list";

    public static String NOTIFICATION_TOKEN =domain_name+"api/store-notification-token";
    public static String INVITE_ADD =domain_name+"api/add-invitation";
    public static String NOTIFICATION_LIST =domain_name+"api/notification-list";
    public static String NOTIFICATION_ALLOW_DECLINE =domain_name+"api/notification-accept-reject";
    public static String MY_INVITE_LIST =domain_name+"api/my-invitation-list";

    public static String CREDENTIAL_LIST =domain_name+"api/credential-of-sub-contractor-for-the-work-list";
    public static String SUPPORT_ADD =domain_name+"api/add-support-details";
    public static String CHANGE_PASSWORD =domain_name+"api/change-password";
    /**
     * CHECK_AVAILABILITY points at the forgot-password endpoint, while RESET_PASSWORD further down
     * uses its own reset-password path, so the two are not interchangeable.
     */
    public static String CHECK_AVAILABILITY =domain_name+"api/forgot-password";
    public static String PROFILE_IMAGE =domain_name+"api/update-profile-photo";
    public static String CREDENTIAL_PREFERENCE_ADD =domain_name+"api/project-worked-preffered-update";
    public static String CREDENTIAL_PREFERENCE_VIEW =domain_name+"api/project-worked-preffered-view";
    public static String PROJECT_STATUS_UPDATE =domain_name+"api/project-status-update";
    public static String ADVERTISEMENT_LIST =domain_name+"api/advertisement-list";

    public static String LABOUR_WORK_TYPE_LIST =domain_name+"api/labour-work-type-list";

    /**
     * Holds the same URL as UPDATE_PROJECT, but the two are independent fields, so a change to one
     * must be repeated in the other. The location, work-type, contract-type and sub-contractor
     * entries that follow are separate per-section update endpoints for a posting.
     */
    public static String PROJECT_UPDATE =domain_name+"api/project-posting-update";
    public static String PROJECT_UPDATE_LOCATION =domain_name+"api/project-location-update";
    public static String PROJECT_UPDATE_TYPE_OF_WORK =domain_name+"api/project-work-type-update";
    public static String PROJECT_UPDATE_LABOUR_CONTRACTOR =domain_name+"api/project-contract-type-update";
    public static String SUBCONTRACTOR_REQUIREMENT =domain_name+"api/project-posting-sub-contractor-update";
    public static String ADD_MESSAGE =domain_name+"api/add-conversation";
    public static String FINANCIAL_YEAR =domain_name+"api/financial-year-list";
    /**
     * Same URL as SHORTLIST_PROJECT_LIST; as with the other duplicated paths here, each field must
     * be edited on its own.
     */
    public static String PROJECT_SHORTlISTING =domain_name+"api/project-short-listing-list";
    public static String DELETE_ADDRESS =domain_name+"api/delete-area-of-worked";
    public static String DELETE_WORk =domain_name+"api/delete-work-experience";
    public static String DELETE_ATTACHMENT =domain_name+"api/sub-document-delete";
    public static String INVOICE_LIST =domain_name+"api/invoice-list";
    public static String COUNT_STATISTICS =domain_name+"api/count-for-statistics";
    public static String PLAN_STATUS =domain_name+"api/add-plan-status";
    public static String VIEW_USER_PLAN =domain_name+"api/view-user-plan";
    public static String UPLOAD_ATTACHMENT =domain_name+"api/upload-attachement";
    public static String CHATTING_LIST =domain_name+"api/chatting-list";
    public static String SUB_DOC_LIST =domain_name+"api/sub-document-list";
    public static String USER_PROFILE_VIEW_DATA =domain_name+"api/user-profile-view-data";
    public static String PLAN_STATUS_CHANGE =domain_name+"api/plan-status-change";

    public static String SINGLE_CHAT_LIST =domain_name+"api/single-chat-list";
    public static String ADD_SINGLE_CONVERSATION =domain_name+"api/add-single-conversation";
    public static String RESET_PASSWORD =domain_name+"api/reset-password";
    /**
     * These two pages are full hard-coded addresses rather than paths under domain_name, so
     * setting "ark.domain" does not move them; they also differ from each other in whether "/web/"
     * comes before "account".
     */
    public static String TERMS_AND_CONDITION ="http://bidportal.example/web/account/terms-condition";
    public static String PRIVACY_POLICY ="http://bidportal.example/account/privacy-policy";
    /**
     * Same URL as SUB_DOC_LIST; each field is initialized on its own, so changing one leaves the
     * other pointing at the old path.
     */
    public static String SUB_DOC_LIST1 =domain_name+"api/sub-document-list";
}
