package develop.home.arkcorporation;

/**
 * "Project History", a tab of both dashboards: the projects the user has posted, as in "My post".
 */
public class FragmentTwo extends FragmentMyPost {
}
